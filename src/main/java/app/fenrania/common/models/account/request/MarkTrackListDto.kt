/*
 * Lists a track can be marked in, serialized as their lowercase @SerialName strings.
 */
package app.fenrania.common.models.account.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class MarkTrackListDto(private val value: String) {
    @SerialName("listened") Listened("listened"),
    @SerialName("read") Read("read"),
}
