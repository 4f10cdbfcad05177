package app.auth

import app.auth.result.AuthMethod
import app.fenrania.mobile.feature.account.ui.screens.auth.email.email.EmailScreenContract
import app.navigation.fragment.Router
import auth3.Authenticator

// The e-mail sign-in delegate opens the e-mail screen, waits for its result and unlinks e-mail in
// these call forms.
internal fun EmailScreenContract.Companion.authorizeDestination() = authorizeScreen()
internal fun EmailScreenContract.Companion.linkAccountDestination() = linkEmailScreen()
internal fun Router.results() = results
internal suspend fun Authenticator.authenticate(method: AuthMethod) = unlinkAuthMethod(method)
