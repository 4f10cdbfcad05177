/*
 * Bridges the Facebook SDK login callback to a suspended coroutine, so that each of the three
 * outcomes resumes the continuation with the matching FacebookAuthMethodDelegate.AuthResult.
 */
package app.auth.delegates

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import kotlinx.coroutines.CancellableContinuation

class FacebookLoginCallback(
    private val continuation: CancellableContinuation<FacebookAuthMethodDelegate.AuthResult>,
) : FacebookCallback<LoginResult> {

    override fun onCancel() {
        continuation.resume(FacebookAuthMethodDelegate.AuthResult.Cancelled, onCancellation = null)
    }

    override fun onError(error: FacebookException) {
        continuation.resume(FacebookAuthMethodDelegate.AuthResult.Error(error.message), onCancellation = null)
    }

    override fun onSuccess(result: LoginResult) {
        // Only the raw access token string is kept, and the rest of the LoginResult is dropped.
        continuation.resume(FacebookAuthMethodDelegate.AuthResult.Success(result.accessToken.token), onCancellation = null)
    }
}
