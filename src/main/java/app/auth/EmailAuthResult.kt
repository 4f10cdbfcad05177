/*
 * Holds the outcomes the email screen reports back through the router to the delegate.
 */
package app.auth

sealed class EmailAuthResult {
    data class Success(val userId: String): EmailAuthResult()

    data object LinkAccountSuccess : EmailAuthResult()

    data object Cancelled: EmailAuthResult()
}
