/*
 * Link variant of a content meta item, tagged in JSON with "type" set to "link".
 */
package app.fenrania.common.models.content.meta

import content.meta.badge.ContentMetaBadge
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Badge, title and subtitle default to null, so incoming JSON may leave them out.
 */
@Serializable
@SerialName("link")
data class ContentMetaItemLinkDto(
    override val id: String,
    val link: String,
    val image: String,
    override val badge: ContentMetaBadge? = null,
    val title: String? = null,
    val subtitle: String? = null,
) : ContentMetaItemDto()
