package app.auth.delegates

import auth3.AuthMethodDelegate
import auth3.Authenticator
import app.auth.result.AuthMethod
import app.auth.result.AuthResult
import app.auth.result.SignInResult

class AppleAuthMethodDelegate(
    private val authenticator: Authenticator
) : authdelegates.DefaultAuthMethodDelegate {
    /**
     * Always reports Cancelled; this delegate never fetches a user.
     */
    override suspend fun authorize(): AuthResult = AuthResult.Cancelled

    override fun supports(method: AuthMethod): Boolean = method == AuthMethod.APPLE

    override suspend fun linkOrUnlinkAccount(refresh: Boolean): SignInResult {
        // When refresh is false, the authenticator is never called.
        if (!refresh) return SignInResult.Cancelled
        // Both fold branches return from this function, so the unlink's outcome is the only result;
        // a failure's message may be null.
        authenticator.unlinkAuthMethod(AuthMethod.APPLE)
            .fold(
                onSuccess = {
                    return SignInResult.Success
                },
                onFailure = { error ->
                    return SignInResult.Error(error.message)
                }
            )
    }

}
