/*
 * Builds the fixed configuration for a bottom dialog that asks the user to confirm deleting data.
 * The dialog shows a centred header, then a centred title, then a cancel/confirm button pair. Only
 * the confirm button depends on input.
 */
package deletedata

import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog.Configuration
import app.fenrania.mobile.framework.uikit.components.views.Button.ButtonStyle
import app.resources.R.string as StringRes
import app.banner.ui.SingleButtonAdapter.SingleButtonModel
import app.banner.ui.TrackSelection.Model
import app.banner.ui.TrackSelection.Model.Gravity as Alignment
import app.banner.ui.TwoButtonAdapter.TwoButtonModel
import app.text.Clause as ClauseChain
import app.ui.ext.dp
import spacing.BoxColor as Attr
import spacing.Box
import app.ui.R.attr as ThemeAttr

internal class DeleteDataDialogFactory {

    /**
     * canDeleteCachedData only sets isEnabled on the confirm button, so a false value shows the
     * dialog with confirm disabled. Every other item is the same on each call.
     */
    fun createDeleteDataDialog(canDeleteCachedData: Boolean): Configuration {
        // Items render in list order: header, title, then buttons. Cancel fills the
        // primaryButtonModel slot but uses Secondary styling, and confirm fills the secondary slot
        // with Primary styling. The title is inset 16dp from the top and 20dp at the sides, and
        // the button row 16dp at the sides and 28dp above and below.
        return Configuration(
            tag = "DeleteDataDialog",
            items = listOf(
                Model(
                    "DELETE_DATA_DIALOG_HEADER",
                    title = ClauseChain.TextLocalisedClause(StringRes.deleteDataDialogHeader, Attr.ColorAttr(ThemeAttr.headerTextColor)),
                    drawable = ThemeAttr.headerDrawable,
                    alignment = Alignment.CENTER_HORIZONTAL,
                    padding = Box()
                ),
                Model(
                    "DELETE_DATA_DIALOG_TITLE",
                    title = ClauseChain.TextLocalisedClause(StringRes.deleteDataDialogTitle, Attr.ColorAttr(ThemeAttr.titleTextColor)),
                    drawable = ThemeAttr.titleDrawable,
                    alignment = Alignment.CENTER_HORIZONTAL,
                    padding = Box(top = dp(16))
                        .setMarginHorizontal(dp(20))
                ),
                TwoButtonModel(
                    tag = "DELETE_DATA_BUTTONS",
                    primaryButtonModel = SingleButtonModel(
                        tag = "DELETE_DATA_CANCEL",
                        title = ClauseChain.TextLocalisedClause(StringRes.deleteDataCancel),
                        padding = Box(),
                        buttonStyle = ButtonStyle.Secondary
                    ),
                    secondaryButtonModel = SingleButtonModel(
                        tag = "DELETE_DATA_CONFIRM",
                        title = ClauseChain.TextLocalisedClause(StringRes.deleteDataConfirm, Attr.ColorAttr(ThemeAttr.confirmTextColor)),
                        padding = Box(),
                        buttonStyle = ButtonStyle.Primary,
                        isEnabled = canDeleteCachedData
                    ),
                    Box()
                        .setMarginHorizontal(dp(16))
                        .setMarginVertical(dp(28))
                )
            ),
            false,
            "DeleteDataDialog"
        )
    }

    companion object

}
