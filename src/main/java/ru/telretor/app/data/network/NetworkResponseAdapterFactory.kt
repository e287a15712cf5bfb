/*
 * Retrofit asks the factory about each service method's return type, and it answers only for
 * Call<ApiResult<X>>, building an ApiResultCallAdapter for X. That adapter wraps the real Call in
 * ApiResultCall. ApiResultCall forwards state, cancellation and request details to the delegate
 * and hands callers a successful Response that holds an ApiResult.
 */
package ru.telretor.app.data.network

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import ru.telretor.app.domain.model.ApiResult

/**
 * Adapts Call<ApiResult<T>> so that suspend functions of NetworkApi never throw: every response and
 * failure arrives as an ApiResult.
 */
class NetworkResponseAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapters; a raw Call with no type arguments
        // is skipped too.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        // For a suspend fun returning ApiResult<User>, returnType is Call<ApiResult<User>>,
        // resultType is ApiResult<User>, and User becomes the body type.
        if (getRawType(resultType) != ApiResult::class.java || resultType !is ParameterizedType) return null
        // Any only fills the type parameter; Retrofit converts the body using the Type passed in.
        return ApiResultCallAdapter<Any>(getParameterUpperBound(0, resultType))
    }
}

private class ApiResultCallAdapter<T : Any>(private val type: Type) : CallAdapter<T, Call<ApiResult<T>>> {
    override fun responseType(): Type = type
    override fun adapt(call: Call<T>): Call<ApiResult<T>> = ApiResultCall(call)
}

private class ApiResultCall<T : Any>(private val delegate: Call<T>) : Call<ApiResult<T>> {

    override fun enqueue(callback: Callback<ApiResult<T>>) {
        delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                callback.onResponse(this@ApiResultCall, Response.success<ApiResult<T>>(proceedResponse(response)))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Failures also go to onResponse, so this call never invokes the callback's
                // onFailure.
                callback.onResponse(this@ApiResultCall, Response.success<ApiResult<T>>(createError(t)))
            }
        })
    }

    override fun execute(): Response<ApiResult<T>> = Response.success<ApiResult<T>>(proceedResponse(delegate.execute()))
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    /**
     * Cloning wraps the delegate's clone, so the copy still yields ApiResult.
     */
    override fun clone(): Call<ApiResult<T>> = ApiResultCall(delegate.clone())
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
