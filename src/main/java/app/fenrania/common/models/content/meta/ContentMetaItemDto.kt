/*
 * Sealed base for serialized content meta items; when decoding JSON, the "type" field picks the
 * concrete subclass.
 */
package app.fenrania.common.models.content.meta

import content.meta.badge.ContentMetaBadge
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("type")
sealed class ContentMetaItemDto {
    abstract val id: String
    abstract val badge: ContentMetaBadge?
}
