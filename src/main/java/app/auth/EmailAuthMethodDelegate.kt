/*
 * Provides email sign-in and account linking to the authenticator. For authorization, and for
 * linking when authenticate is false, it navigates to the email screen and suspends until the
 * router emits its first result. It then maps that email-specific result to a generic AuthResult
 * or SignInResult. When authenticate is true, it calls authenticator.authenticate with the email
 * method and turns any failure into an error result.
 */
package app.auth

import app.navigation.fragment.Router
import app.auth.result.AuthMethod
import app.auth.result.AuthResult
import app.auth.result.SignInResult
import app.fenrania.mobile.feature.account.ui.screens.auth.email.email.EmailScreenContract
import app.transition.Action
import kotlinx.coroutines.flow.first
import auth3.Authenticator
import auth3.AuthMethodDelegate

class EmailAuthMethodDelegate(
    private val authenticator: Authenticator,
    private val router: Router
): AuthMethodDelegate {
    override fun supports(method: AuthMethod): Boolean = method == AuthMethod.EMAIL

    override suspend fun authorize(): AuthResult {
        router.navigate(Action.NavigateCommand(EmailScreenContract.authorizeDestination()))
        // Only the first result emitted after navigation is read. Any other result type, such as
        // LinkAccountSuccess here, throws IllegalStateException instead of being mapped.
        return when (val authResult = router.results().first()) {
            is EmailAuthResult.Success -> AuthResult.Success(authResult.userId)
            EmailAuthResult.Cancelled -> AuthResult.Cancelled
            else -> throw IllegalStateException("Illegal auth state $authResult")
        }
    }

    override suspend fun linkOrUnlinkAccount(authenticate: Boolean): SignInResult {
        // A false flag runs linking on the email screen, while a true flag signs in directly
        // through the authenticator.
        return if (!authenticate) {
            // Opens the email screen and waits for the first result it reports back
            router.navigate(Action.NavigateCommand(EmailScreenContract.linkAccountDestination()))
            when (val linkResult = router.results().first()) {
                is EmailAuthResult.LinkAccountSuccess -> SignInResult.Success
                EmailAuthResult.Cancelled -> SignInResult.Cancelled
                else -> throw IllegalStateException("Illegal link account state $linkResult")
            }
        } else {
            val result = authenticator.authenticate(AuthMethod.EMAIL)
            // A failure becomes Error carrying the exception message, which may be null; a success
            // becomes Success.
            result.exceptionOrNull()?.let {
                SignInResult.Error(it.message)
            } ?: SignInResult.Success
        }
    }
}
