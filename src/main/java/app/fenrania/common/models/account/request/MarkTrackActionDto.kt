/*
 * Actions for a track mark request; kotlinx serialization writes each constant's @SerialName
 * string, not its private value.
 */
package app.fenrania.common.models.account.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class MarkTrackActionDto(private val value: String) {
    @SerialName("add") Add("add"),
    @SerialName("remove") Remove("remove"),
}
