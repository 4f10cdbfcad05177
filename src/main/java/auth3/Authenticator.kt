/*
 * Declares the authentication contract: signing in with provider credentials, linking and
 * unlinking providers, checking whether a user is authorized, and requesting an email code, with
 * most outcomes wrapped in Result.
 */
package auth3

import app.auth.result.AuthMethod
import app.auth.result.EmailCodeRequestResult
import app.auth.result.LinkResponse

interface Authenticator {
  data class AuthResponse(val userId: String)

  /** Credentials for each supported sign-in provider; TokenRequest carries a Facebook access token. */
  sealed class AuthRequest {
    data class Email(val email: String, val password: String) : AuthRequest()
    data class TokenRequest(val token: String) : AuthRequest()
    data class Google(val token: String) : AuthRequest()
    data class Vk(val token: String) : AuthRequest()
  }

  suspend fun authorize(request: AuthRequest): Result<AuthResponse>

  /**
   * Linking takes a full AuthRequest with credentials, while unlinking below needs only the
   * AuthMethod to remove.
   */
  suspend fun linkAuthMethod(method: AuthRequest): Result<LinkResponse>

  suspend fun unlinkAuthMethod(method: AuthMethod): Result<Unit>

  suspend fun isAuthorized(): Boolean

  suspend fun sendEmailCode(email: String): Result<EmailCodeRequestResult>
}
