package palette

import androidx.annotation.AttrRes
import app.ui.R.attr as IconRes

/** A colour of the theme, named by its use. */
enum class ColorToken(@AttrRes val attr: Int) {
    ICON(IconRes.iconColor),
}
