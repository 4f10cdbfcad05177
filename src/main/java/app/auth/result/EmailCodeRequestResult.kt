/*
 * Carries the status of an email code request.
 */
package app.auth.result

data class EmailCodeRequestResult(
    val status: EmailCodeStatus,
)
