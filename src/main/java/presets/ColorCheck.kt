/*
 * Turns a string into a HexColor by calling checkValue() on it.
 */
package presets

import app.fenrania.presets.HexColor

fun String.checkValue() = HexColor(this)
