/*
 * Pairs a social network type with the author's link on it.
 */
package app.catalog

import app.social.SocialType

data class AuthorSocial(
    val type: SocialType,
    val link: String,
)
