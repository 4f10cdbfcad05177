/*
 * Holds the reader's current text size step and its background and text colours.
 */
package app.reader

import app.fenrania.presets.FontSizeStep
import app.fenrania.presets.HexColor

data class CurrentReaderSettings(
    val textStyle: FontSizeStep,
    val backgroundColor: HexColor,
    val textColor: HexColor
)
