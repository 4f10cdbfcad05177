/*
 * Converts reader display settings between the premium settings DTO, the stored
 * ReaderSettingsEntity and CurrentReaderSettings, whose textStyle joins font and size in one
 * FontSizeStep. Reading a DTO pairs its separate font and size into one step, and
 * toFlatReaderSettings splits a step back into FontStyle and TextSize for an update request. The
 * entity side goes through fontSizesByName with findKeyByValue and getMappedValue. Colors are
 * stored as their value and passed through checkValue when read.
 */
package app.fenrania.mapping

import account.dto.ReaderSettingsEntity
import app.fenrania.common.models.settings.reader.ReaderPremiumSettingsDto
import app.fenrania.common.models.settings.reader.ReaderPremiumTextFontDto
import app.fenrania.common.models.settings.reader.ReaderPremiumTextSizeDto
import app.fenrania.presets.FontSizeStep
import presets.checkValue
import app.reader.CurrentReaderSettings
import app.reader.FontStyle
import app.reader.ReaderPremiumSettingsUpdateRequest
import app.reader.TextSize
import app.util.findKeyByValue
import app.util.getMappedValue

/**
 * Lookup table for the entity form of textStyle, with eighteen entries: three groups by six sizes,
 * each key spelling the name of its step. A new FontSizeStep must be added here by hand, because
 * nothing forces this map to stay complete the way the when blocks below are forced.
 */
private val fontSizesByName = mapOf(
    "XSMALL_INTER" to FontSizeStep.XSMALL_INTER,
    "SMALL_INTER" to FontSizeStep.SMALL_INTER,
    "NORMAL_INTER" to FontSizeStep.NORMAL_INTER,
    "MEDIUM_INTER" to FontSizeStep.MEDIUM_INTER,
    "LARGE_INTER" to FontSizeStep.LARGE_INTER,
    "XLARGE_INTER" to FontSizeStep.XLARGE_INTER,
    "XSMALL_LORA" to FontSizeStep.XSMALL_LORA,
    "SMALL_LORA" to FontSizeStep.SMALL_LORA,
    "NORMAL_LORA" to FontSizeStep.NORMAL_LORA,
    "MEDIUM_LORA" to FontSizeStep.MEDIUM_LORA,
    "LARGE_LORA" to FontSizeStep.LARGE_LORA,
    "XLARGE_LORA" to FontSizeStep.XLARGE_LORA,
    "XSMALL_MANROPE" to FontSizeStep.XSMALL_MANROPE,
    "SMALL_MANROPE" to FontSizeStep.SMALL_MANROPE,
    "NORMAL_MANROPE" to FontSizeStep.NORMAL_MANROPE,
    "MEDIUM_MANROPE" to FontSizeStep.MEDIUM_MANROPE,
    "LARGE_MANROPE" to FontSizeStep.LARGE_MANROPE,
    "XLARGE_MANROPE" to FontSizeStep.XLARGE_MANROPE,
)

/**
 * The outer when picks the step group from textFont and the inner one picks the size within it, so
 * Serifs with Large gives LARGE_LORA.
 */
fun ReaderPremiumSettingsDto.toReaderSettings(): CurrentReaderSettings {
    val currentBackgroundColor = backgroundColor.checkValue()
    val currentTextColor = textColor.checkValue()
    val currentTextStyle = when (textFont) {
        ReaderPremiumTextFontDto.Classic -> {
            when (textSize) {
                ReaderPremiumTextSizeDto.Xsmall -> FontSizeStep.XSMALL_INTER
                ReaderPremiumTextSizeDto.Small -> FontSizeStep.SMALL_INTER
                ReaderPremiumTextSizeDto.Normal -> FontSizeStep.NORMAL_INTER
                ReaderPremiumTextSizeDto.Medium -> FontSizeStep.MEDIUM_INTER
                ReaderPremiumTextSizeDto.Large -> FontSizeStep.LARGE_INTER
                ReaderPremiumTextSizeDto.Xlarge -> FontSizeStep.XLARGE_INTER
            }
        }

        ReaderPremiumTextFontDto.Serifs -> {
            when (textSize) {
                ReaderPremiumTextSizeDto.Xsmall -> FontSizeStep.XSMALL_LORA
                ReaderPremiumTextSizeDto.Small -> FontSizeStep.SMALL_LORA
                ReaderPremiumTextSizeDto.Normal -> FontSizeStep.NORMAL_LORA
                ReaderPremiumTextSizeDto.Medium -> FontSizeStep.MEDIUM_LORA
                ReaderPremiumTextSizeDto.Large -> FontSizeStep.LARGE_LORA
                ReaderPremiumTextSizeDto.Xlarge -> FontSizeStep.XLARGE_LORA
            }
        }

        ReaderPremiumTextFontDto.Soft -> {
            when (textSize) {
                ReaderPremiumTextSizeDto.Xsmall -> FontSizeStep.XSMALL_MANROPE
                ReaderPremiumTextSizeDto.Small -> FontSizeStep.SMALL_MANROPE
                ReaderPremiumTextSizeDto.Normal -> FontSizeStep.NORMAL_MANROPE
                ReaderPremiumTextSizeDto.Medium -> FontSizeStep.MEDIUM_MANROPE
                ReaderPremiumTextSizeDto.Large -> FontSizeStep.LARGE_MANROPE
                ReaderPremiumTextSizeDto.Xlarge -> FontSizeStep.XLARGE_MANROPE
            }
        }
    }

    return CurrentReaderSettings(
        textStyle = currentTextStyle,
        backgroundColor = currentBackgroundColor,
        textColor = currentTextColor,
    )
}

/**
 * Reads stored settings back by resolving the stored textStyle through fontSizesByName with
 * getMappedValue, the counterpart of findKeyByValue in toEntity. Colors go through checkValue as
 * they do for the DTO.
 */
internal fun ReaderSettingsEntity.toReaderSettingsFromEntity(): CurrentReaderSettings {
    return CurrentReaderSettings(
        textStyle = textStyle.getMappedValue(fontSizesByName),
        backgroundColor = backgroundColor.checkValue(),
        textColor = textColor.checkValue(),
    )
}

/**
 * Stores the step under its fontSizesByName key and each color as its value, so
 * toReaderSettingsFromEntity can rebuild the same settings.
 */
internal fun CurrentReaderSettings.toEntity(): ReaderSettingsEntity {
    return ReaderSettingsEntity(
        textStyle = textStyle.findKeyByValue(fontSizesByName),
        backgroundColor = backgroundColor.value,
        textColor = textColor.value,
    )
}

/**
 * Splits the combined step into separate font and size, undoing toReaderSettings: LARGE_LORA gives
 * SERIFS and LARGE.
 */
fun CurrentReaderSettings.toFlatReaderSettings(): ReaderPremiumSettingsUpdateRequest {

    val currTextColor = textColor.value
    val currBackgroundColor = backgroundColor.value

    // Font comes from the step's group: INTER steps give CLASSIC, LORA steps SERIFS and MANROPE
    // steps SOFT, matching the outer when of toReaderSettings.
    val currFontStyle = when (textStyle) {
        FontSizeStep.XSMALL_INTER,
        FontSizeStep.SMALL_INTER,
        FontSizeStep.NORMAL_INTER,
        FontSizeStep.MEDIUM_INTER,
        FontSizeStep.LARGE_INTER,
        FontSizeStep.XLARGE_INTER,
            -> FontStyle.CLASSIC

        FontSizeStep.XSMALL_LORA,
        FontSizeStep.SMALL_LORA,
        FontSizeStep.NORMAL_LORA,
        FontSizeStep.MEDIUM_LORA,
        FontSizeStep.LARGE_LORA,
        FontSizeStep.XLARGE_LORA,
            -> FontStyle.SERIFS

        FontSizeStep.XSMALL_MANROPE,
        FontSizeStep.SMALL_MANROPE,
        FontSizeStep.NORMAL_MANROPE,
        FontSizeStep.MEDIUM_MANROPE,
        FontSizeStep.LARGE_MANROPE,
        FontSizeStep.XLARGE_MANROPE,
            -> FontStyle.SOFT
    }

    // Size comes from the prefix the groups share. Both when blocks name every step with no else,
    // so a new FontSizeStep will not compile until it is placed in each of them.
    val currTextSize = when (textStyle) {
        FontSizeStep.XSMALL_INTER,
        FontSizeStep.XSMALL_LORA,
        FontSizeStep.XSMALL_MANROPE,
            -> TextSize.XSMALL

        FontSizeStep.SMALL_INTER,
        FontSizeStep.SMALL_LORA,
        FontSizeStep.SMALL_MANROPE,
            -> TextSize.SMALL

        FontSizeStep.NORMAL_INTER,
        FontSizeStep.NORMAL_LORA,
        FontSizeStep.NORMAL_MANROPE,
            -> TextSize.NORMAL

        FontSizeStep.MEDIUM_INTER,
        FontSizeStep.MEDIUM_LORA,
        FontSizeStep.MEDIUM_MANROPE,
            -> TextSize.MEDIUM

        FontSizeStep.LARGE_INTER,
        FontSizeStep.LARGE_LORA,
        FontSizeStep.LARGE_MANROPE,
            -> TextSize.LARGE

        FontSizeStep.XLARGE_INTER,
        FontSizeStep.XLARGE_LORA,
        FontSizeStep.XLARGE_MANROPE,
            -> TextSize.XLARGE
    }

    // Colors are sent as raw values, and font and size are both set to non-null values here,
    // though the request type lets them be null.
    return ReaderPremiumSettingsUpdateRequest(
        textColor = currTextColor,
        backgroundColor = currBackgroundColor,
        textFont = currFontStyle,
        textSize = currTextSize,
    )
}
