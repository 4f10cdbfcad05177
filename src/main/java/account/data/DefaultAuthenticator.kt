/*
 * Handles sign-in, linking and unlinking of sign-in methods, and email-code requests by turning
 * each request variant into an authService call whose body comes from requestFactory. It then maps
 * the returned DTOs into the app's own result types. A failed network Result passes through the
 * mapping steps unchanged. Only a successful sign-in stores the token response and runs the
 * post-login steps. Whether the user counts as authorised is read back from authTokensStorage.
 */
package account.data

import analytics.AnalyticsReporter
import auth3.Authenticator
import auth3.Authenticator.AuthRequest
import auth3.Authenticator.AuthResponse
import app.auth.result.AuthMethod
import app.auth.result.EmailCodeRequestResult
import app.auth.result.EmailCodeStatus
import app.auth.result.LinkResponse
import app.auth.result.LinkStatus
import app.fenrania.common.models.auth.AuthSocialTypeDto
import app.fenrania.common.models.auth.link.response.LinkAccountResponseDto
import app.fenrania.common.models.auth.link.response.LinkAccountResultDto
import app.fenrania.common.models.auth.request.EmailCodeRequestDto
import app.fenrania.common.models.auth.response.AuthResponseDto
import app.fenrania.common.models.auth.response.EmailCodeRequestStatusDto
import app.fenrania.common.models.auth.unlink.request.UnlinkAccountRequestDto
import app.prefs.KeyValueStore
import auth.request.AuthRequestFactory
import network.api.AuthApi
import network2.AuthTokensStorage
import notifications.PushNotificationsInteractor

internal class DefaultAuthenticator(
    private val authService: AuthApi,
    private val requestFactory: AuthRequestFactory,
    private val authTokensStorage: AuthTokensStorage,
    private val analyticsInteractor: AnalyticsReporter,
    private val pushNotificationsInteractor: PushNotificationsInteractor,
    private val billingInteractor: KeyValueStore,
) : Authenticator {

    /**
     * Dispatches on the request variant, so TokenRequest goes to the Facebook endpoint. The
     * onSuccess block runs only when the call succeeded, and it saves the tokens before
     * setAuthorized marks the storage as authorised. The caller then gets only the user id from
     * the response, with the tokens kept inside storage.
     */
    override suspend fun authorize(request: AuthRequest): Result<AuthResponse> = when (request) {
        is AuthRequest.Email -> authorizeViaEmail(request.email, request.password)
        is AuthRequest.TokenRequest -> authorizeViaFacebook(request.token)
        is AuthRequest.Google -> authorizeViaGoogle(request.token)
        is AuthRequest.Vk -> authorizeViaVk(request.token)
    }.onSuccess {
        saveAuthResponse(it)
        setAuthorized(it.user)
    }.map { AuthResponse(userId = it.user) }

    /**
     * Uses the same variant dispatch as authorize but calls the link endpoints and stores no
     * tokens. A server CONFLICT result still yields a successful Result, carrying
     * LinkStatus.CONFLICT.
     */
    override suspend fun linkAuthMethod(method: AuthRequest): Result<LinkResponse> = when (method) {
        is AuthRequest.Email -> linkEmail(method.email, method.password)
        is AuthRequest.TokenRequest -> linkFacebook(method.token)
        is AuthRequest.Google -> linkGoogle(method.token)
        is AuthRequest.Vk -> linkVk(method.token)
    }.map {
        // The match covers both DTO values and has no else branch, so adding a value to
        // LinkAccountResultDto makes this fail to compile until it is mapped.
        val status = when (it.result) {
            LinkAccountResultDto.SUCCESS -> LinkStatus.SUCCESS
            LinkAccountResultDto.CONFLICT -> LinkStatus.CONFLICT
        }
        LinkResponse(LinkResponse.Data(status))
    }

    /**
     * The server Result is returned as is. AuthMethod has an APPLE entry with no matching
     * AuthRequest variant, so Apple can be unlinked here but not linked or used to sign in through
     * this class.
     */
    override suspend fun unlinkAuthMethod(method: AuthMethod): Result<Unit> =
        authService.unlinkAccount(UnlinkAccountRequestDto(method.toSocialType()))

    override suspend fun isAuthorized(): Boolean = authTokensStorage.isAuthorised()

    // Each step is best-effort: a failure is ignored and the next step still runs.
    private suspend fun setAuthorized(userId: String) {
        runCatching { authTokensStorage.markAuthorised() }
        runCatching { analyticsInteractor.setUserId(userId) }
        runCatching { billingInteractor.discardKey(userId) }
        runCatching { pushNotificationsInteractor.updateNotificationSettingsWithLatestFcmToken() }
    }

    /**
     * Each private helper pairs one requestFactory builder with the matching authService endpoint.
     * Any failure comes back inside the returned Result.
     */
    private suspend fun authorizeViaEmail(email: String, password: String): Result<AuthResponseDto> =
        authService.authEmail(requestFactory.createEmailAuthRequest(email, password))

    private suspend fun linkEmail(email: String, password: String): Result<LinkAccountResponseDto> =
        authService.linkEmail(requestFactory.createEmailLinkRequest(email, password))

    private suspend fun linkFacebook(token: String): Result<LinkAccountResponseDto> =
        authService.linkFacebook(requestFactory.createFacebookLinkRequest(token))

    private suspend fun authorizeViaFacebook(token: String): Result<AuthResponseDto> =
        authService.authFacebook(requestFactory.createFacebookAuthRequest(token))

    private suspend fun authorizeViaGoogle(token: String): Result<AuthResponseDto> =
        authService.authGoogle(requestFactory.createGoogleAuthRequest(token))

    private suspend fun authorizeViaVk(token: String): Result<AuthResponseDto> =
        authService.authVk(requestFactory.createVkAuthRequest(token))

    private suspend fun linkGoogle(token: String): Result<LinkAccountResponseDto> =
        authService.linkGoogle(requestFactory.createGoogleLinkRequest(token))

    private suspend fun linkVk(token: String): Result<LinkAccountResponseDto> =
        authService.linkVk(requestFactory.createVkLinkRequest(token))

    private fun saveAuthResponse(dto: AuthResponseDto) {
        authTokensStorage.saveAuthResponse(dto)
    }

    /**
     * Maps each AuthMethod one-to-one onto the server's social type. For example, AuthMethod.VK
     * sends AuthSocialTypeDto.Vk in the unlink request.
     */
    private fun AuthMethod.toSocialType(): AuthSocialTypeDto = when (this) {
        AuthMethod.GOOGLE -> AuthSocialTypeDto.Google
        AuthMethod.APPLE -> AuthSocialTypeDto.Apple
        AuthMethod.EMAIL -> AuthSocialTypeDto.Email
        AuthMethod.FACEBOOK -> AuthSocialTypeDto.Facebook
        AuthMethod.VK -> AuthSocialTypeDto.Vk
    }

    /**
     * The server status is mapped to the app status, so CodeSent becomes SENT and Timeout becomes
     * TIMEOUT. A failed request stays a failure with no status.
     */
    override suspend fun sendEmailCode(email: String): Result<EmailCodeRequestResult> {
        val result = authService.requestEmailCode(EmailCodeRequestDto(email))
        return result.map {
            val status = when (it.status) {
                EmailCodeRequestStatusDto.CodeSent -> EmailCodeStatus.SENT
                EmailCodeRequestStatusDto.Timeout -> EmailCodeStatus.TIMEOUT
            }
            EmailCodeRequestResult(status)
        }
    }
}
