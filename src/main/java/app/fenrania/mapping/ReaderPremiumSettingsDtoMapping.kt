/*
 * Turns a reader settings update request from the app model into its DTO form. Font style and text
 * size are converted constant by constant, and colors pass through as they are.
 */
package app.fenrania.mapping

import app.fenrania.common.models.settings.reader.ReaderPremiumTextFontDto
import app.fenrania.common.models.settings.reader.ReaderPremiumTextSizeDto
import app.fenrania.common.models.settings.reader.request.ReaderPremiumSettingsUpdateRequestDto
import app.reader.FontStyle
import app.reader.ReaderPremiumSettingsUpdateRequest
import app.reader.TextSize

internal fun FontStyle.toReaderTextFontDto(): ReaderPremiumTextFontDto {
    return when (this) {
        FontStyle.CLASSIC -> ReaderPremiumTextFontDto.Classic
        FontStyle.SERIFS -> ReaderPremiumTextFontDto.Serifs
        FontStyle.SOFT -> ReaderPremiumTextFontDto.Soft
    }
}

/**
 * Each of the six sizes maps to the DTO constant with the same name.
 */
internal fun TextSize.toReaderTextSizeDto(): ReaderPremiumTextSizeDto {
    return when (this) {
        TextSize.XSMALL -> ReaderPremiumTextSizeDto.Xsmall
        TextSize.SMALL -> ReaderPremiumTextSizeDto.Small
        TextSize.NORMAL -> ReaderPremiumTextSizeDto.Normal
        TextSize.MEDIUM -> ReaderPremiumTextSizeDto.Medium
        TextSize.LARGE -> ReaderPremiumTextSizeDto.Large
        TextSize.XLARGE -> ReaderPremiumTextSizeDto.Xlarge
    }
}

/**
 * textFont and textSize stay null when the request leaves them unset, because the ?. calls then
 * skip conversion; colors are copied exactly as given.
 */
internal fun ReaderPremiumSettingsUpdateRequest.toReaderSettingsUpdateRequest(): ReaderPremiumSettingsUpdateRequestDto {
    return ReaderPremiumSettingsUpdateRequestDto(
        textColor = textColor,
        backgroundColor = backgroundColor,
        textFont = textFont?.toReaderTextFontDto(),
        textSize = textSize?.toReaderTextSizeDto()
    )
}
