/*
 * Maps the two supported language codes to their serialized string forms.
 */
package app.fenrania.common.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LanguageDto(private val value: String) {
    @SerialName("ru")
    Ru("ru"),

    @SerialName("en")
    En("en"),
}
