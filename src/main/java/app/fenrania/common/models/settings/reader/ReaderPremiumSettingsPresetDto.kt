/*
 * Serializes one text and background color pair, the same as the full settings without font and
 * size.
 */
package app.fenrania.common.models.settings.reader

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReaderPremiumSettingsPresetDto(
    @SerialName("text_color") val textColor: String,
    @SerialName("background_color") val backgroundColor: String,
)
