/*
 * Serializable record holding one nullable badge, whose type is an enum imported under the alias
 * ContentMetaBadgeEnum.
 */
package app.fenrania.mobile.feature.content_data.data.database.entities

import app.promo.type.PromotionType as ContentMetaBadgeEnum
import kotlinx.serialization.Serializable

@Serializable
data class AuthorMetaEntity(
    val badge: ContentMetaBadgeEnum?,
)
