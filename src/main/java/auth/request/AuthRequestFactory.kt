/*
 * Each method returns a new DTO. Sign-in requests receive client id, secret and user id, in that
 * order, ahead of the caller's values. Link requests receive only the caller's email and code, or
 * the token.
 */
package auth.request

import app.fenrania.common.models.auth.link.request.EmailLinkAccountRequestDto
import app.fenrania.common.models.auth.link.request.FacebookLinkAccountRequestDto
import app.fenrania.common.models.auth.link.request.GoogleLinkAccountRequestDto
import app.fenrania.common.models.auth.link.request.VkLinkAccountRequestDto
import app.fenrania.common.models.auth.request.EmailAuthRequestDto
import app.fenrania.common.models.auth.request.FacebookAuthRequestDto
import app.fenrania.common.models.auth.request.GoogleAuthRequestDto
import app.fenrania.common.models.auth.request.VkAuthRequestDto
import app.user.identity.UserIdProvider
import network2.NetworkConfiguration

/** Builds sign-in and link requests with the app's client credentials and the anonymous user id. */
class AuthRequestFactory(
    private val configuration: NetworkConfiguration,
    private val userIdProvider: UserIdProvider,
) {
    /**
     * Getters rather than stored values, so each request uses whatever the configuration returns
     * at that moment.
     */
    private val clientId get() = configuration.clientId
    private val secret get() = configuration.clientSecret

    /**
     * The user id is fetched anew for every request, never cached, so a changed id reaches the
     * next request.
     */
    fun createEmailAuthRequest(email: String, code: String) =
        EmailAuthRequestDto(clientId, secret, userIdProvider.getUserId(), email, code)

    fun createGoogleAuthRequest(token: String) = GoogleAuthRequestDto(clientId, secret, userIdProvider.getUserId(), token)

    fun createFacebookAuthRequest(token: String) = FacebookAuthRequestDto(clientId, secret, userIdProvider.getUserId(), token)

    fun createVkAuthRequest(token: String) = VkAuthRequestDto(clientId, secret, userIdProvider.getUserId(), token)

    /**
     * Link DTOs carry no client credentials or user id, only the email and code or token passed
     * in.
     */
    fun createEmailLinkRequest(email: String, code: String) = EmailLinkAccountRequestDto(email, code)

    fun createGoogleLinkRequest(token: String) = GoogleLinkAccountRequestDto(token)

    fun createFacebookLinkRequest(token: String) = FacebookLinkAccountRequestDto(token)

    fun createVkLinkRequest(token: String) = VkLinkAccountRequestDto(token)
}
