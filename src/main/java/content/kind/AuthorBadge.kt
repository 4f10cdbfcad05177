/*
 * A closed set of two badge kinds, so when over it can be exhaustive.
 */
package content.kind

sealed class AuthorBadge {
    data object AuthorBadgeFire : AuthorBadge()
    data object AuthorBadgePromo : AuthorBadge()
}
