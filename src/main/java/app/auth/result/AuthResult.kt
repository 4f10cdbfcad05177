/*
 * Authorization outcome: cancelled, error with optional message, or success carrying the user ID.
 */
package app.auth.result


sealed class AuthResult {

    data object Cancelled : AuthResult() {

        override fun toString(): String = "Cancelled"
    }

    data class Error(
        val error: String?,
    ) : AuthResult()

    data class Success(
        val userId: String,
    ) : AuthResult()
}
