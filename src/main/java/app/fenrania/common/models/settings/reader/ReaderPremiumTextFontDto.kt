/*
 * Lists the premium reader fonts. kotlinx.serialization reads and writes each entry by its
 * @SerialName, such as serifs, not its Kotlin name Serifs.
 */
package app.fenrania.common.models.settings.reader

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ReaderPremiumTextFontDto(private val value: String) {
    @SerialName("classic")
    Classic("classic"),

    @SerialName("serifs")
    Serifs("serifs"),

    @SerialName("soft")
    Soft("soft"),
}
