/*
 * Category data from JSON: id, slug, title, image, date and date_added are required. The premium
 * and favorite flags default to false, counts, duration and position to 0, and the lists and
 * description to empty.
 */
package app.fenrania.common.models.content.category

import app.fenrania.common.models.LanguageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CategoryDto(
    val id: String,
    val slug: String,
    val title: String,
    val image: String,
    val date: Long,
    @SerialName("date_added") val dateAdded: Long,
    @SerialName("is_premium") val isPremium: Boolean = false,
    @SerialName("is_favorite") val isFavorite: Boolean = false,
    val languages: List<LanguageDto> = emptyList(),
    val duration: Long = 0,
    val description: String = "",
    @SerialName("subscription_levels") val subscriptionLevels: List<String> = emptyList(),
    val position: Int = 0,
    @SerialName("stories_count") val storiesCount: Int = 0,
    @SerialName("views_count") val viewsCount: Long = 0,
)
