/*
 * Error branch of ApiResult; T only sets the result type and holds no data.
 */
package ru.telretor.app.domain.model

data class ApiResultError<T>(val error: ApiException) : ApiResult<T>()
