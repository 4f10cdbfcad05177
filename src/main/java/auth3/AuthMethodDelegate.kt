/*
 * Contract for a sign-in handler that says which AuthMethods it supports, authorizes, links or
 * unlinks accounts, and receives activity events.
 */
package auth3

import app.activity.ActivityEventListener
import app.auth.result.AuthMethod
import app.auth.result.AuthResult
import app.auth.result.SignInResult

interface AuthMethodDelegate: ActivityEventListener {
  fun supports(method: AuthMethod): Boolean
  suspend fun authorize(): AuthResult
  suspend fun linkOrUnlinkAccount(unlink: Boolean): SignInResult
}
