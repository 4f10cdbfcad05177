package auth3

import app.activity.ActivityEventListener
import app.auth.result.AuthMethod
import app.auth.result.AuthResult
import app.auth.result.SignInResult

/**
 * Sign-in backend for the [AuthMethod]s it accepts.
 */
internal interface AuthMethodDelegate: ActivityEventListener {
  fun accepts(method: AuthMethod): Boolean
  suspend fun requestRefresh(force: Boolean): SignInResult
  suspend fun fetchUser(): AuthResult
}
