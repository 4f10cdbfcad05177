/*
 * Builds the fixed configuration for the clear-downloads bottom dialog: a title text, a
 * description text and a row of two buttons, in that order. Every call returns a new configuration
 * made from string resources and theme color attributes, with no inputs and no state. Each item
 * carries one of the private id constants as its id.
 */
package app.dialog.builder

import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.dialog.builder.DialogButtons as SingleButtonAdapter
import app.dialog.builder.DialogTexts as TrackSelection
import app.dialog.builder.DialogButtonRows as TwoButtonAdapter
import icons.Icon
import resources.R.string as Strings
import spacing.Box
import app.dialog.builder.DialogColors as BoxColor
import app.text.Clause
import app.ui.ext.Dimens

/**
 * Holds no fields, so one instance can build the dialog any number of times.
 */
class ClearDownloadsDialogBuilder {
    /**
     * Traced from the items: the title sits 4dp from the top and the description 10dp below it,
     * both centered horizontally with SPARKLES and STAR icons; the button row follows 28dp lower
     * with 32dp beneath it, and all three use 20dp side margins. Cancel is the first button in
     * Secondary style; confirm is second, Primary, with inverse text color.
     */
    fun buildDialog(): BottomDialog.Configuration {
        // The name ClearDownloadsDialog is passed both first and last; the boolean between them is
        // false.
        return BottomDialog.Configuration(
            "ClearDownloadsDialog",
            listOf(
                TrackSelection.Text(
                    id = TITLE_TEXT_ITEM_ID,
                    text = Clause.Localised(
                        text = Strings.clear_downloads_dialog_title,
                        color = BoxColor.Attr(Icon.COLOR_TEXT_PRIMARY),
                    ),
                    alignment = TrackSelection.Text.Alignment.CENTER_HORIZONTAL,
                    box = Box(
                        marginTop = Dimens.dp(4),
                    ).setMarginHorizontal(Dimens.dp(20)),
                    icon = Icon.SPARKLES,
                ),
                TrackSelection.Text(
                    id = DESCRIPTION_TEXT_ITEM_ID,
                    text = Clause.Localised(
                        text = Strings.clear_downloads_dialog_description,
                        color = BoxColor.Attr(Icon.COLOR_TEXT_SECONDARY),
                    ),
                    alignment = TrackSelection.Text.Alignment.CENTER_HORIZONTAL,
                    icon = Icon.STAR,
                    box = Box(
                        marginTop = Dimens.dp(10),
                    ).setMarginHorizontal(Dimens.dp(20)),
                ),
                TwoButtonAdapter.Model(
                    id = ACTIONS_PANEL_ITEM_ID,
                    firstButton = SingleButtonAdapter.Model(
                        id = CANCEL_BUTTON_ITEM_ID,
                        text = Clause.Localised(
                            text = Strings.clear_downloads_dialog_cancel,
                        ),
                        style = Button.ButtonStyle.Secondary,
                        box = Box(),
                    ),
                    secondButton = SingleButtonAdapter.Model(
                        id = CONFIRM_BUTTON_ITEM_ID,
                        text = Clause.Localised(
                            text = Strings.clear_downloads_dialog_confirm,
                            color = BoxColor.Attr(Icon.COLOR_TEXT_INVERSE),
                        ),
                        style = Button.ButtonStyle.Primary,
                        box = Box(),
                    ),
                    box = Box(
                        marginTop = Dimens.dp(28),
                        marginBottom = Dimens.dp(32),
                    ).setMarginHorizontal(Dimens.dp(20)),
                )
            ),
            false,
            "ClearDownloadsDialog",
        )
    }

    /**
     * Each id value equals its constant's name, and each of the five is used by exactly one item
     * in buildDialog.
     */
    companion object {
        private const val TITLE_TEXT_ITEM_ID = "TITLE_TEXT_ITEM_ID"
        private const val DESCRIPTION_TEXT_ITEM_ID = "DESCRIPTION_TEXT_ITEM_ID"
        private const val ACTIONS_PANEL_ITEM_ID = "ACTIONS_PANEL_ITEM_ID"
        private const val CANCEL_BUTTON_ITEM_ID = "CANCEL_BUTTON_ITEM_ID"
        private const val CONFIRM_BUTTON_ITEM_ID = "CONFIRM_BUTTON_ITEM_ID"
    }
}
