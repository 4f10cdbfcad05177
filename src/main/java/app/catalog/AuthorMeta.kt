/*
 * Wraps an author's optional badge; null leaves both badge checks false.
 */
package app.catalog

import content.kind.AuthorBadge

data class AuthorMeta(
    val badge: AuthorBadge?,
)
