package app.dialog.builder

import app.banner.ui.SingleButtonAdapter
import app.banner.ui.TrackSelection
import app.banner.ui.TwoButtonAdapter
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.text.Clause
import spacing.Box
import spacing.BoxColor

// The dialog builders call the shared row models under these names.
fun Clause.Companion.Localised(text: Int, color: BoxColor? = null) = Clause.TextLocalisedClause(text, color)

object DialogColors {
    fun Attr(attr: Int) = BoxColor.ColorAttr(attr)
}

object DialogTexts {
    object Text {
        /** A text row of the dialog; its rows show no icon, so the icon stays unused. */
        operator fun invoke(id: String, text: Clause, alignment: TrackSelection.Model.Gravity, box: Box, icon: Int? = null) =
            TrackSelection.Model(id, text = text, gravity = alignment, box = box)

        object Alignment {
            val CENTER_HORIZONTAL = TrackSelection.Model.Gravity.CENTER_HORIZONTAL
        }
    }
}

object DialogButtons {
    fun Model(id: String, text: Clause, style: Button.ButtonStyle, box: Box) =
        SingleButtonAdapter.SingleButtonModel(id, text, box, style)
}

object DialogButtonRows {
    fun Model(id: String, firstButton: SingleButtonAdapter.SingleButtonModel, secondButton: SingleButtonAdapter.SingleButtonModel, box: Box) =
        TwoButtonAdapter.TwoButtonModel(id, firstButton, secondButton, box)
}
