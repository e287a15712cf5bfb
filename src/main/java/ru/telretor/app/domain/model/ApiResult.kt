/*
 * Sealed result type that is either a success with a payload or an error with an ApiException; its
 * helpers branch on the two subclasses without casts.
 */
package ru.telretor.app.domain.model

sealed class ApiResult<out T> {

    /**
     * Both helpers return the same instance, so ifSuccess and ifError can be chained.
     */
    fun ifSuccess(block: (data: T) -> Unit) = apply { if (this is ApiResultSuccess) block(data) }

    fun ifError(block: (error: ApiException) -> Unit) = apply {
        if (this is ApiResultError) block(
            error
        )
    }

    /**
     * Only the success payload is converted; an error is rewrapped with the same ApiException
     * under the new type.
     */
    fun <R> convertToOtherType(convert: (data: T) -> R): ApiResult<R> = when (this) {
        is ApiResultSuccess -> ApiResultSuccess(convert(data))
        is ApiResultError -> ApiResultError(error)
    }
}
