/*
 * Obtains token responses through AuthService, from either an anonymous login or a refresh. Each
 * successful response is encoded as JSON under one preference key, and loadTokenInfo decodes it
 * again. A separate boolean flag records whether the user is authorised, and it is kept apart from
 * the stored tokens.
 */
package auth2

import app.fenrania.common.models.auth.request.AnonAuthRequestDto
import app.fenrania.common.models.auth.request.RefreshTokenAuthRequestDto
import app.fenrania.common.models.auth.response.AuthResponseDto
import app.json.JsonCodec2
import network2.AuthTokensStorage
import network2.NetworkConfiguration
import app.preferences.PreferenceStore
import app.user.identity.UserIdProvider

class AuthRepository(
    private val authService: AuthService,
    private val storage: PreferenceStore,
    private val objectSerializer: JsonCodec2,
    private val userIdProvider: UserIdProvider,
    private val networkConfiguration: NetworkConfiguration
) : AuthTokensStorage {

    /**
     * Overwrites any earlier token response, so the last successful call wins.
     */
    private fun saveTokenInfo(authResponse: AuthResponseDto) {
        storage.putString(
            KEY_AUTH_TOKEN_INFO,
            objectSerializer.encode(AuthResponseDto.serializer(), authResponse)
        )
    }

    override fun markAuthorised() {
        storage.putBoolean(
            key = KEY_PREF_USER_AUTHORISED,
            value = true
        )
    }

    override fun saveAuthResponse(response: AuthResponseDto) {
        saveTokenInfo(response)
    }

    /**
     * Reads false until markAuthorised has run, and nothing in this class clears the flag.
     */
    override fun isAuthorised(): Boolean = storage.getBoolean(
        key = KEY_PREF_USER_AUTHORISED,
        defaultValue = false
    )

    fun requestAnonymousToken(): AuthResponseDto? {
        return runCatching {
            val requestBody = AnonAuthRequestDto(
                clientId = networkConfiguration.clientId,
                clientSecret = networkConfiguration.clientSecret,
                id = userIdProvider.getUserId()
            )
            // A missing body makes !! throw; runCatching turns that, like any network failure,
            // into null, and nothing is saved.
            val result = authService.anonymousAuth(requestBody).execute().body()!!
            result
        }.getOrNull()?.also { authInfo -> saveTokenInfo(authInfo) }
    }

    /**
     * Returns null when no token response has been stored yet.
     */
    fun loadTokenInfo(): AuthResponseDto? {
        return storage.getString(KEY_AUTH_TOKEN_INFO)?.let { tokenInfo ->
            objectSerializer.decode(tokenInfo, AuthResponseDto.serializer())
        }
    }

    /**
     * Sends the refresh token from the given response. On success the new response replaces the
     * stored one. On any failure it returns null and leaves storage untouched.
     */
    fun refreshToken(tokenInfo: AuthResponseDto): AuthResponseDto? {
        val body = RefreshTokenAuthRequestDto(
            clientId = networkConfiguration.clientId,
            clientSecret = networkConfiguration.clientSecret,
            refreshToken = tokenInfo.refreshToken
        )

        return runCatching {
            authService.refresh(body).execute().body()!!
        }.getOrNull()?.also { authInfo -> saveTokenInfo(authInfo) }
    }

    companion object {
        private const val KEY_AUTH_TOKEN_INFO = "AUTH_TOKEN_INFO"
        private const val KEY_PREF_USER_AUTHORISED = "KEY_PREF_USER_AUTHORISED"
    }
}
