/*
 * Serializable story meta: related story ids plus an optional highlight type and promo items,
 * which become null when missing from the encoded form.
 */
package app.fenrania.mobile.feature.content_data.data.database.entities

import app.promo.type.PromoBannerType
import kotlinx.serialization.Serializable

@Serializable
data class StoryMetaEntity(
    val relatedStories: List<String>,
    val highlighting: PromoBannerType? = null,
    val detailsPromo: List<ContentMetaItemEntity>? = null,
)
