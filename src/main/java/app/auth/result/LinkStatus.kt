/*
 * Result of linking a sign-in method: success or conflict.
 */
package app.auth.result

enum class LinkStatus { SUCCESS, CONFLICT }
