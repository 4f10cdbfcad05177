/*
 * Carries a reader's premium display settings through kotlinx.serialization. The colors are plain
 * strings with no format check, while the font and size must match the enums' serial names.
 */
package app.fenrania.common.models.settings.reader

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReaderPremiumSettingsDto(
    @SerialName("text_color") val textColor: String,
    @SerialName("background_color") val backgroundColor: String,
    @SerialName("text_font") val textFont: ReaderPremiumTextFontDto,
    @SerialName("text_size") val textSize: ReaderPremiumTextSizeDto,
)
