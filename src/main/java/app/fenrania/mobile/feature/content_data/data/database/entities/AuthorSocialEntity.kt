/*
 * Serializable pair of plain strings, a type and a link, neither of which is checked or restricted
 * here.
 */
package app.fenrania.mobile.feature.content_data.data.database.entities

import kotlinx.serialization.Serializable

@Serializable
data class AuthorSocialEntity(
    val type: String,
    val link: String
)
