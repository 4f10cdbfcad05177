/*
 * A content collection as decoded from JSON: its stories are listed by id in story_ids, which is
 * empty when missing. Only id, slug, title, image and the two dates are required, and unlike in
 * AuthorDto, rating may be absent and is then null.
 */
package app.fenrania.common.models.content.contentcollection

import app.fenrania.common.models.LanguageDto
import app.fenrania.common.models.content.ContentRatingDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContentCollectionDto(
    val id: String,
    val slug: String,
    val title: String,
    val image: String,
    @SerialName("date_added") val dateAdded: Long,
    @SerialName("date_updated") val dateUpdated: Long,
    @SerialName("is_favorite") val isFavorite: Boolean = false,
    val languages: List<LanguageDto> = emptyList(),
    @SerialName("stories_count") val storiesCount: Int = 0,
    val description: String = "",
    val rating: ContentRatingDto? = null,
    @SerialName("subscription_levels") val subscriptionLevels: List<String> = emptyList(),
    @SerialName("user_rating") val userRating: Int? = null,
    @SerialName("views_count") val viewsCount: Long = 0,
    @SerialName("story_ids") val storyIds: List<String> = emptyList(),
)
