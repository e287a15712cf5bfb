/*
 * Turns a Retrofit Response into an ApiResult. A 2xx response becomes success with its body, a 401
 * becomes TokenInvalidException, and any other status becomes ApiExceptionFromServer with the
 * error body's text. Anything thrown along the way goes through createError.
 */
package ru.telretor.app.data.network

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.Response
import ru.telretor.app.data.exceptions.getErrorString
import ru.telretor.app.domain.model.ApiException
import ru.telretor.app.domain.model.ApiExceptionFromServer
import ru.telretor.app.domain.model.ApiResult
import ru.telretor.app.domain.model.ApiResultError
import ru.telretor.app.domain.model.ApiResultSuccess
import ru.telretor.app.domain.model.NoInternetException
import ru.telretor.app.domain.model.TokenInvalidException

internal fun <T: Any> proceedResponse(response: Response<T>): ApiResult<T> =
    try {
        // A successful response with a null body throws here and is caught, ending as an
        // ApiException.
        if (response.isSuccessful) ApiResultSuccess(response.body()!!) else response.convertResponseToException()
    } catch (throwable: Throwable) {
        createError(throwable)
    }

private fun <T: Any> Response<T>.convertResponseToException(): ApiResultError<T> {
    // Only status 401 is treated as an invalid token; 403 or 500 take the server-error branch.
    return if(this.code() == HTTP_CODE_UNAUTHORIZED) {
        ApiResultError(TokenInvalidException(this.errorBody()?.getErrorString()))
    } else {
        ApiResultError(ApiExceptionFromServer(this.errorBody()?.getErrorString()))
    }
}

internal fun <T: Any> createError(th: Throwable): ApiResultError<T> {
    // Only these two exception types count as no internet; other failures, such as a refused
    // connection, become ApiException carrying the throwable's message.
    return if(th is UnknownHostException || th is SocketTimeoutException ) {
        ApiResultError(NoInternetException(null))
    } else {
        ApiResultError(ApiException(th.message))
    }
}

private const val HTTP_CODE_UNAUTHORIZED = 401
