/*
 * Holds optional story metadata for kotlinx serialization, mapping snake_case JSON keys such as
 * related_stories to camelCase properties.
 */
package app.fenrania.common.models.content.story.meta

import app.fenrania.common.models.content.meta.ContentMetaDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON with missing keys still decodes.
 */
@Serializable
data class StoryMetaDto(
    val highlighting: StoryMetaHighlightingDto? = null,
    @SerialName("related_stories") val relatedStories: List<String>? = null,
    @SerialName("details_promo") val detailsPromo: List<ContentMetaDto>? = null,
)
