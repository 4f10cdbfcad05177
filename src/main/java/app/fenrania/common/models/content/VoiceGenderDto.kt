/*
 * Gives a voice's gender as male or female, matching the SerialName strings in serialized data.
 */
package app.fenrania.common.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class VoiceGenderDto(private val value: String) {
    @SerialName(value = "male")
    Male("male"),

    @SerialName(value = "female")
    Female("female"),
}
