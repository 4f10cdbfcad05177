package calladapter

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Adapts `Call<Result<T>>` (a suspend fun returning Result) so that HTTP and I/O errors come back
 * as a failed Result instead of being thrown; each error is handed to [onError].
 */
class CallAdapterFactory(private val onError: (Throwable) -> Unit) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) return null
        val resultType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(resultType) != Result::class.java) return null
        val bodyType = getParameterUpperBound(0, resultType as ParameterizedType)
        return object : CallAdapter<Any, Call<Result<Any>>> {
            override fun responseType() = bodyType
            override fun adapt(call: Call<Any>): Call<Result<Any>> = ResultCall(call)
        }
    }

    private inner class ResultCall(private val delegate: Call<Any>) : Call<Result<Any>> {
        override fun enqueue(callback: Callback<Result<Any>>) = Thread.currentThread().let { caller ->
            delegate.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    val body = response.body()
                    val result = when {
                        !response.isSuccessful -> Result.failure(HttpException(response))
                        body == null -> Result.success(Unit)
                        else -> Result.success(body)
                    }
                    result.exceptionOrNull()?.let(onError)
                    awaitSuspended(caller)
                    callback.onResponse(this@ResultCall, Response.success(result))
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    onError(t)
                    awaitSuspended(caller)
                    callback.onResponse(this@ResultCall, Response.success(Result.failure(t)))
                }
            })
        }

        override fun execute(): Response<Result<Any>> = throw UnsupportedOperationException()
        override fun clone(): Call<Result<Any>> = ResultCall(delegate.clone())
        override fun isExecuted() = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled() = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }

    /**
     * A suspend call's caller takes a direct (not suspended) return of a Result as its unboxed value, while Retrofit's
     * await hands back the boxed Result either way; so the answer waits until the calling thread has left the await
     * (the call has suspended), and always comes as a resume.
     */
    private fun awaitSuspended(caller: Thread) {
        if (caller === Thread.currentThread()) return
        while (caller.stackTrace.any { it.className == "retrofit2.KotlinExtensions" }) Thread.sleep(1)
    }
}
