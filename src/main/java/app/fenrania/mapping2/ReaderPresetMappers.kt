/*
 * Maps reader colour presets between the DTO list and Preset variants. Reading picks each variant
 * by list position. Writing keeps only the two colour strings, so the variant is dropped and is
 * restored on reading only by order.
 */
package app.fenrania.mapping2

import app.fenrania.common.models.settings.reader.ReaderPremiumSettingsPresetDto
import app.fenrania.common.models.settings.reader.ReaderPremiumSettingsPresetsDto
import app.fenrania.presets.HexColor
import app.fenrania.presets.Preset

// The first preset is the default one, the rest are premium.
fun ReaderPremiumSettingsPresetsDto.toReaderPresets() =
    presets.mapIndexed { index, preset ->
        when (index) {
            0 -> Preset.DefaultPreset(
                backgroundColor = HexColor(preset.backgroundColor),
                textColor = HexColor(preset.textColor)
            )

            else -> Preset.PremiumPreset(
                backgroundColor = HexColor(preset.backgroundColor),
                textColor = HexColor(preset.textColor)
            )
        }
    }

/**
 * Every variant, LockedPreset included, becomes a plain colour pair in the same order.
 */
fun List<Preset>.toDto() = ReaderPremiumSettingsPresetsDto(
    presets = map { preset ->
        ReaderPremiumSettingsPresetDto(
            backgroundColor = preset.backgroundColor.value,
            textColor = preset.textColor.value
        )
    }
)
