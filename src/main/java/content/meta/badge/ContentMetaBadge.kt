/*
 * Base class of the content badges; JSON decoding picks the subclass from the serial name in the
 * "type" field.
 */
package content.meta.badge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@JsonClassDiscriminator("type")
@Serializable
@SerialName("app.fenrania.common.models.content.meta.ContentMetaBadgeDto")
sealed class ContentMetaBadge
