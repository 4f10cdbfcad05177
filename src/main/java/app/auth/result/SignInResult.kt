/*
 * Outcome of a link or unlink: success, conflict, cancelled, or error with an optional message;
 * toString gives the bare case name.
 */
package app.auth.result

sealed class SignInResult {

    data object Success : SignInResult() {

        override fun toString(): String = "Success"
    }

    data object Conflict : SignInResult() {

        override fun toString(): String = "Conflict"
    }

    data object Cancelled : SignInResult() {

        override fun toString(): String = "Cancelled"
    }

    data class Error(
        val error: String?,
    ) : SignInResult()
}
