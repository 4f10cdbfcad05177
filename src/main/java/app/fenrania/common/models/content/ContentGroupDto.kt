/*
 * Carries a content group's description and its story count, read from the JSON key stories_count.
 */
package app.fenrania.common.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContentGroupDto (
    @SerialName(value = "stories_count") val storiesCount: Int,
    val description: String,
)
