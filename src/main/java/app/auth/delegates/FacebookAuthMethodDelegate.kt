/*
 * Runs the Facebook SDK login as a suspend call and turns the resulting access token into
 * app-level sign-in, link or unlink results through the Authenticator. performLogin registers a
 * FacebookLoginCallback bound to a coroutine continuation, starts the login from the hosting
 * fragment, and suspends until that callback resumes it. The SDK only reports back through
 * onActivityResult, which the host must forward to the shared callbackManager. authorize and
 * linkOrUnlinkAccount each map the nested AuthResult into their own result type.
 */
package app.auth.delegates

import android.content.Intent
import androidx.fragment.app.Fragment
import auth3.AuthMethodDelegate
import auth3.Authenticator
import auth3.Authenticator.AuthRequest.TokenRequest
import app.auth.result.AuthMethod
import app.auth.result.LinkStatus
import app.auth.result.SignInResult
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import kotlinx.coroutines.suspendCancellableCoroutine

class FacebookAuthMethodDelegate(
    private val authenticator: Authenticator,
    private val fragment: Fragment,
) : authdelegates.FragmentHostAuthMethodDelegate {

    /**
     * One instance is shared by the callback that performLogin registers and by onActivityResult,
     * so the activity result reaches the suspended login.
     */
    private val callbackManager = CallbackManager.Factory.create()

    private suspend fun performLogin(): AuthResult {
        return suspendCancellableCoroutine { continuation ->
            LoginManager.getInstance().registerCallback(callbackManager, FacebookLoginCallback(continuation))
            // If the waiting coroutine is cancelled, the callback is removed from the manager so
            // it cannot resume that continuation later.
            continuation.invokeOnCancellation { LoginManager.getInstance().unregisterCallback(callbackManager) }
            // The login requests only the permissions in PERMISSIONS, here just "email".
            LoginManager.getInstance().logIn(fragment, PERMISSIONS)
        }
    }

    override suspend fun authorize(): app.auth.result.AuthResult {
        return when (val loginResult = performLogin()) {
            is AuthResult.Cancelled -> app.auth.result.AuthResult.Cancelled
            is AuthResult.Error -> app.auth.result.AuthResult.Error(loginResult.error)
            is AuthResult.Success -> {
                // The Facebook token is exchanged with the authenticator, and a failure's message,
                // possibly null, becomes the Error text.
                authenticator.authorize(TokenRequest(loginResult.token)).fold(
                    onSuccess = { app.auth.result.AuthResult.Success(it.userId) },
                    onFailure = { app.auth.result.AuthResult.Error(it.message) },
                )
            }
        }
    }

    override fun supports(method: AuthMethod): Boolean {
        return method == AuthMethod.FACEBOOK
    }

    override suspend fun linkOrUnlinkAccount(unlink: Boolean): SignInResult {
        if (unlink) {
            // The SDK session is logged out locally before the authenticator call, whether or not
            // that call then succeeds.
            LoginManager.getInstance().logOut()
            return authenticator.unlinkAuthMethod(AuthMethod.FACEBOOK).fold(
                onSuccess = { SignInResult.Success },
                onFailure = { SignInResult.Error(it.message) },
            )
        }
        return when (val loginResult = performLogin()) {
            is AuthResult.Cancelled -> SignInResult.Cancelled
            is AuthResult.Error -> SignInResult.Error(loginResult.error)
            is AuthResult.Success -> {
                authenticator.linkAuthMethod(TokenRequest(loginResult.token)).fold(
                    onSuccess = {
                        when (it.data.status) {
                            LinkStatus.SUCCESS -> SignInResult.Success
                            LinkStatus.CONFLICT -> SignInResult.Conflict
                        }
                    },
                    onFailure = { SignInResult.Error(it.message) },
                )
            }
        }
    }

    /**
     * The host must forward its activity results here, or the login started by performLogin has no
     * way to resume apart from cancellation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Describes only the SDK login outcome, before any authenticator call, and Error keeps the SDK
     * exception's message, which may be null.
     */
    sealed class AuthResult {
        data object Cancelled : AuthResult()
        data class Success(val token: String) : AuthResult()
        data class Error(val error: String?) : AuthResult()
    }

    private companion object {

        private val PERMISSIONS = setOf("email")
    }
}
