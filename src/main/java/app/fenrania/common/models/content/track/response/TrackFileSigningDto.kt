/*
 * Serializable holder for a track file's signing data: an expiry number and a string-to-string
 * map.
 */
package app.fenrania.common.models.content.track.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TrackFileSigningDto(
    public val expires: Long,

    @SerialName("keys")
    public val propertyKeys: Map<String, String>,
)
