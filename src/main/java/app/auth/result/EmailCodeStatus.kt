/*
 * Outcome of sending an e-mail code: sent, or timed out.
 */
package app.auth.result

enum class EmailCodeStatus { SENT, TIMEOUT }
