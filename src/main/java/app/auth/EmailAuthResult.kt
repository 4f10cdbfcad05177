package app.auth

import app.auth.core.Authenticator

/**
 * Results the email screen reports back through the router.
 */
sealed class EmailAuthResult {
    data class Success(val userId: Authenticator.UserId): EmailAuthResult()

    data object LinkAccountSuccess : EmailAuthResult()

    data object Cancelled: EmailAuthResult()
}
