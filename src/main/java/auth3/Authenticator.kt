package auth3

import app.auth.result.AuthMethod
import app.auth.result.EmailCodeRequestResult
import app.auth.result.LinkResponse

interface Authenticator {
  /**
   * This inline wrapper keeps user ids apart from other strings at compile time, usually without
   * an extra allocation.
   */
  @JvmInline
  value class UserId(val id: String)

  /** Credentials for each supported sign-in provider. */
  sealed class LoginMethod {
    data class Email(val email: String, val code: String): LoginMethod()
    data class Facebook(val token: String): LoginMethod()
    data class Google(val token: String): LoginMethod()
    /**
     * Unlike Facebook and Google, this provider signs in with a code rather than a token.
     */
    data class Vk(val code: String): LoginMethod()
  }
  suspend fun login(
    method: LoginMethod
  ): Result<UserId>
  suspend fun linkAccount(
    method: LoginMethod
  ): Result<LinkResponse>

  suspend fun register(
    userData: AuthMethod
  ): Result<Unit>

  suspend fun isAuthenticated(): Boolean

  suspend fun fetchProfile(email: String): Result<EmailCodeRequestResult>
}
