/*
 * Groups a story's audio, video and text tracks as separate lists.
 */
package app.story.model

import track.TrackAudio
import track.TrackText
import track.TrackVideo

data class StoryTracks(
    val audio: List<TrackAudio>,
    val video: List<TrackVideo>,
    val text: List<TrackText>
)
