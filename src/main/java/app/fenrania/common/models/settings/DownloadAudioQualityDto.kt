/*
 * Lists the download audio quality levels, encoded in JSON as the lowercase SerialName strings
 * low, medium and high.
 */
package app.fenrania.common.models.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DownloadAudioQualityDto(private val value: String) {
    @SerialName(value = "low")
    Low("low"),

    @SerialName(value = "medium")
    Medium("medium"),

    @SerialName(value = "high")
    High("high"),
}
