/*
 * Story data from JSON, in which id, slug, title, image, date, date_updated and rating are
 * required. The properties date_updated, is_favorite and story_meta are named exactly like their
 * JSON keys, so they need no SerialName, and the PropertyName warning is suppressed.
 */
package app.fenrania.common.models.content.story

import app.fenrania.common.models.LanguageDto
import app.fenrania.common.models.content.ContentRatingDto
import app.fenrania.common.models.content.story.meta.StoryMetaDto
import app.fenrania.common.models.content.track.TrackAudioDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both primary audio fields are optional and independent of each other; nothing here chooses
 * between trackPrimaryAudio and its override.
 */
@Suppress("PropertyName")
@Serializable
data class StoryDto(
    val id: String,
    val slug: String,
    val title: String,
    val image: String,
    val date: Long,
    val date_updated: Long,
    val is_favorite: Boolean = false,
    val languages: List<LanguageDto> = emptyList(),
    @SerialName("author_ids") val authorIds: List<String> = emptyList(),
    @SerialName("category_ids") val categoryIds: List<String> = emptyList(),
    @SerialName("track_primary_audio") val trackPrimaryAudio: TrackAudioDto? = null,
    @SerialName("track_primary_audio_override") val trackPrimaryAudioOverride: TrackAudioDto? = null,
    val rating: ContentRatingDto,
    val story_meta: StoryMetaDto? = null,
    @SerialName("is_unsafe") val isUnsafe: Boolean = false,
    @SerialName("user_rating") val userRating: Int? = null,
    @SerialName("subscription_levels") val subscriptionLevels: List<String> = emptyList(),
    @SerialName("views_count") val viewsCount: Long = 0,
)
