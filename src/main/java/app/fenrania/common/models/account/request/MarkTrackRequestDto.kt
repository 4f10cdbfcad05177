/*
 * Serializable request that adds or removes a track, given by type and id, on the listened or read
 * list.
 */
package app.fenrania.common.models.account.request

import app.fenrania.common.models.content.TrackTypeDto
import kotlinx.serialization.Serializable

@Serializable
data class MarkTrackRequestDto(
    val type: TrackTypeDto,
    val id: String,
    val list: MarkTrackListDto,
    val action: MarkTrackActionDto,
)
