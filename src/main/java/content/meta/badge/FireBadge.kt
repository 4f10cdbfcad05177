/*
 * Badge decoded when the JSON type field is "fire"; it carries no data.
 */
package content.meta.badge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("fire")
object FireBadge : ContentMetaBadge()
