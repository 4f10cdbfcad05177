/*
 * Names a track's media kind, audio, video or text, using the lowercase strings from serialized
 * data.
 */
package app.fenrania.common.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TrackTypeDto(private val value: String) {
    @SerialName(value = "audio")
    Audio("audio"),

    @SerialName(value = "video")
    Video("video"),

    @SerialName(value = "text")
    Text("text"),
}
