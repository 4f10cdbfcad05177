/*
 * Answers OkHttp 401 challenges by retrying the failed request with a newer access token. That
 * token is one another thread saved in the meantime, a refreshed one, or an anonymous one if the
 * refresh fails. All of this runs under a lock on the authenticator, so concurrent 401s do not
 * each refresh. Returning null tells OkHttp to stop retrying.
 */
package auth2

import auth.AuthException
import auth.ErrorSource
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
    private val authTokenRepository: AuthRepository,
    private val networkExceptionDispatcher: ErrorSource
) : Authenticator {

    // Paths whose 401 responses are not retried with a new token
    private val authPaths = setOf(
        "v1/auth/email/request",
        "v1/auth/email",
    )

    private fun Request.Builder.withAuthHeader(token: String?): Request.Builder {
        return this
            .removeHeader("Authorization")
            .addHeader("Authorization", "Bearer $token")
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        val authInfo = authTokenRepository.loadTokenInfo()
        val resultRequestBuilder: Request.Builder

        // Without a stored token, no retry is made.
        if (authInfo != null) {
            return synchronized(this) {
                val newAuthInfo = authTokenRepository.loadTokenInfo()
                val responseUrlPath = response.request.url.pathSegments.joinToString("/")
                // Other codes, and 401s from the listed auth paths, are not retried; the path is
                // compared as its segments joined by '/', so /v1/auth/email becomes v1/auth/email.
                if (response.code == 401 && responseUrlPath !in authPaths) {
                    // A differing stored response means another thread already replaced the token,
                    // so that token is reused without another refresh call.
                    if (newAuthInfo != authInfo) {
                        // There was a token refresh in between
                        resultRequestBuilder = response.request.newBuilder()
                            .withAuthHeader(newAuthInfo?.accessToken)
                    } else {
                        val refreshedToken = authTokenRepository.refreshToken(authInfo)
                        if (refreshedToken == null) {
                            // The refresh failure is reported before falling back to an anonymous
                            // token, and if that request also fails, null ends the retry.
                            networkExceptionDispatcher.emit(AuthException.RefreshTokenException)
                            val anonymousToken = authTokenRepository.requestAnonymousToken()
                                ?: return null
                            resultRequestBuilder = response.request.newBuilder()
                                .withAuthHeader(anonymousToken.accessToken)
                        } else {
                            resultRequestBuilder = response.request.newBuilder()
                                .withAuthHeader(refreshedToken.accessToken)
                        }
                    }
                } else return null

                resultRequestBuilder.build()
            }
        }
        return null
    }

    companion object
}
