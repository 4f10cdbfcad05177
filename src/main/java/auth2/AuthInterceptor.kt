/*
 * Attaches the stored access token as a Bearer Authorization header to each OkHttp request. When
 * no token is stored, it requests an anonymous token and sends this request unchanged.
 */
package auth2

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(
    private val authRepository: AuthRepository
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var tokenInfo = authRepository.loadTokenInfo()

        if (tokenInfo == null) {
            synchronized(this) {
                // Re-reading under the lock lets threads that waited here find the token the first
                // thread saved.
                tokenInfo = authRepository.loadTokenInfo()
                if (tokenInfo == null) {
                    authRepository.requestAnonymousToken()
                    return chain.proceed(chain.request())
                }
            }
        }

        val requestBuilder = chain.request().newBuilder()
            .addHeader("Authorization", "Bearer ${tokenInfo!!.accessToken}")

        return chain.proceed(requestBuilder.build())
    }

    companion object
}
