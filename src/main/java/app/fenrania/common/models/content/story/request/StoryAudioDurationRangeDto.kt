/*
 * Carries an audio duration range whose from and to bounds are each nullable and default to null.
 */
package app.fenrania.common.models.content.story.request

import kotlinx.serialization.Serializable

@Serializable
data class StoryAudioDurationRangeDto(
    val from: Int? = null,
    val to: Int? = null,
)
