/*
 * Carries a change to the reader settings as four optional fields (text colour, background colour,
 * font and size), each serialized under its snake_case key.
 */
package app.fenrania.common.models.settings.reader.request

import app.fenrania.common.models.settings.reader.ReaderPremiumTextFontDto
import app.fenrania.common.models.settings.reader.ReaderPremiumTextSizeDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All four default to null, so a request can carry any subset of them.
 */
@Serializable
data class ReaderPremiumSettingsUpdateRequestDto(
    @SerialName("text_color") val textColor: String? = null,
    @SerialName("background_color") val backgroundColor: String? = null,
    @SerialName("text_font") val textFont: ReaderPremiumTextFontDto? = null,
    @SerialName("text_size") val textSize: ReaderPremiumTextSizeDto? = null,
)
