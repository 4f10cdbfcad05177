/*
 * Response body holding one story's tracks, split by kind into separate audio, video and text
 * lists.
 */
package app.fenrania.common.models.content.track.response

import app.fenrania.common.models.content.track.TrackAudioDto
import app.fenrania.common.models.content.track.TrackTextDto
import app.fenrania.common.models.content.track.TrackVideoDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No list has a default, so decoding fails unless all three keys are present, even when a list is
 * empty.
 */
@Serializable
data class StoryTracksResponseDto(
    @SerialName("tracks_audio")
    val tracksAudio: List<TrackAudioDto>,
    @SerialName("tracks_video")
    val tracksVideo: List<TrackVideoDto>,
    @SerialName("tracks_text")
    val tracksText: List<TrackTextDto>,
)
