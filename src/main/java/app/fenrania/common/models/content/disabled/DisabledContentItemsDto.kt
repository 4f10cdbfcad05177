/*
 * Holds one string list per content kind, from stories to content collections.
 */
package app.fenrania.common.models.content.disabled

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No list has a default, so any missing key fails decoding; renamed fields use their snake_case
 * keys.
 */
@Serializable
data class DisabledContentItemsDto(
    val stories: List<String>,
    @SerialName("tracks_audio") val tracksAudio: List<String>,
    @SerialName("tracks_video") val tracksVideo: List<String>,
    @SerialName("tracks_text") val tracksText: List<String>,
    val authors: List<String>,
    val categories: List<String>,
    @SerialName("content_collections") val contentCollections: List<String>,
)
