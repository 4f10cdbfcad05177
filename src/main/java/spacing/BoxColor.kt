/*
 * Describes a colour either as a theme attribute or as a hex string. resolve turns either into a
 * colour int; Color.parseColor throws IllegalArgumentException for a string it cannot parse.
 */
package spacing

import android.content.Context
import android.graphics.Color
import androidx.annotation.AttrRes
import app.ui.ext.resolveColorAttr

sealed class BoxColor {
    data class ColorAttr(@AttrRes val colorAttr: Int) : BoxColor()
    data class HexColor(val color: String) : BoxColor()

    fun resolve(context: Context): Int {
        return when (this) {
            is BoxColor.ColorAttr -> context.resolveColorAttr(colorAttr)
            is BoxColor.HexColor -> Color.parseColor(color)
        }
    }

    companion object
}
