/*
 * Bundles the reader's color presets, font size steps and a premium-availability flag.
 */
package app.reader.presets

import app.fenrania.presets.FontSizeStep
import app.fenrania.presets.Preset

data class ReaderPresets(
    val colorPresets: List<Preset>,
    val textStyles: Set<FontSizeStep>,
    val premiumFeaturesAvailable: Boolean,
)
