/*
 * Request body naming one story by id, serialized under the key story_id.
 */
package app.fenrania.common.models.content.track.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoryTracksFilterRequestDto(
    @SerialName("story_id")
    val storyId: String,
)
