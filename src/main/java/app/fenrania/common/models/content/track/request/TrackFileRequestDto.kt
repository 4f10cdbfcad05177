/*
 * Request body asking for one track's file, identified by track id and its type, serialized as
 * track_id and track_type.
 */
package app.fenrania.common.models.content.track.request

import app.fenrania.common.models.content.TrackTypeDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TrackFileRequestDto(
    @SerialName("track_id")
    val trackId: String,
    @SerialName("track_type")
    val trackType: TrackTypeDto,
)
