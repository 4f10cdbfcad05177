/*
 * Badge decoded when the JSON type field is "promo"; it carries no data.
 */
package content.meta.badge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("promo")
object PromoBadge : ContentMetaBadge()
