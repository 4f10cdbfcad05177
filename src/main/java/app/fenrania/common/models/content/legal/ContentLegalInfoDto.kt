/*
 * Legal info as a required list of titled descriptions, each with an optional link.
 */
package app.fenrania.common.models.content.legal

import kotlinx.serialization.Serializable

@Serializable
data class ContentLegalInfoDto(val items: List<ContentLegalInfoItemDto>)

@Serializable
data class ContentLegalInfoItemDto(val title: String, val description: String, val link: String? = null)
