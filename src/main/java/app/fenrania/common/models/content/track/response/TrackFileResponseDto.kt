/*
 * Response holding a track file's url. The signing key may be missing from the JSON, and then it
 * decodes as null.
 */
package app.fenrania.common.models.content.track.response

import kotlinx.serialization.Serializable

@Serializable
data class TrackFileResponseDto(
    val url: String,
    val signing: TrackFileSigningDto? = null,
)
