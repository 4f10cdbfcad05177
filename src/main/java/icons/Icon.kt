package icons

import app.ui.R

/** The theme colours and the icons the app's dialogs use. */
object Icon {
    val COLOR_TEXT_PRIMARY = R.attr.COLOR_TEXT
    val COLOR_TEXT_SECONDARY = R.attr.COLOR_TEXT_DISABLED
    val COLOR_TEXT_INVERSE = R.attr.primaryTint
    val SPARKLES = R.drawable.uikit_icon
    val STAR = R.drawable.uikit_icon
}
