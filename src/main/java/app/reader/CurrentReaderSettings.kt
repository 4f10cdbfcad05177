package app.reader

import app.fenrania.presets.FontSizeStep
import app.presets.ReaderColor

/**
 * Snapshot of the reader's current font size step and colors.
 */
data class CurrentReaderSettings(
    val textStyle: FontSizeStep,
    val backgroundColor: ReaderColor,
    val textColor: ReaderColor
)
