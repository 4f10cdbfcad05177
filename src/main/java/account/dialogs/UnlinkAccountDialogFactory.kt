/*
 * Builds the bottom-dialog configuration for unlinking a sign-in method from the account. The
 * dialog has a title, a description and a confirm/cancel pair. Everything is built inline in one
 * method, which takes the method and a progress flag.
 */
package account.dialogs

import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.auth.result.AuthMethod
import app.ui.ext.dp
import app.resources.R.string as ResourceIdsFour
import spacing.Box
import spacing.BoxColor
import app.text.Clause.TextLocalisedClause
import app.ui.R.attr as IconRes
import app.banner.ui.SingleButtonAdapter.SingleButtonModel
import app.banner.ui.TrackSelection.Model.Gravity.CENTER_HORIZONTAL
import app.banner.ui.TwoButtonAdapter.TwoButtonModel

internal class UnlinkAccountDialogFactory {

    /**
     * The dialog id adds method's string form, for example "UnlinkAccountDialog_" followed by it,
     * so the id differs per method while analytics stays "UnlinkAccountDialog". showProgress =
     * true shows progress on confirm only and sets onlyLastAttached to false on both buttons. With
     * false, both flags are reversed. The confirm button also carries method as its analytics
     * value.
     */
    fun createUnlinkAccountDialog(
        method: AuthMethod,
        showProgress: Boolean
    ) = BottomDialog.Configuration(
        id = "UnlinkAccountDialog_$method",
        content = listOf(
            TextItem(
                id = LIST_ID_ITEM_TITLE,
                text = TextLocalisedClause(ResourceIdsFour.unlinkAccountTitle, foregroundColor = BoxColor.ColorAttr(IconRes.primaryTextColor)),
                gravity = CENTER_HORIZONTAL,
                icon = IconRes.titleIcon,
                boxModel = Box(paddingTop = 4.dp).setMarginHorizontal(20.dp)
            ),
            TextItem(
                id = LIST_ID_ITEM_DESCRIPTION,
                text = TextLocalisedClause(ResourceIdsFour.unlinkAccountDescription, foregroundColor = BoxColor.ColorAttr(IconRes.secondaryTextColor)),
                gravity = CENTER_HORIZONTAL,
                boxModel = Box(paddingTop = 10.dp).setMarginHorizontal(20.dp)
            ),
            TwoButtonModel(
                id = LIST_ID_BUTTONS,
                confirmButton = SingleButtonModel(
                    id = LIST_ID_BUTTON_CONFIRM,
                    text = TextLocalisedClause(ResourceIdsFour.unlinkAccountConfirm),
                    style = Button.ButtonStyle.Primary,
                    boxModel = Box(),
                    analytics = method,
                    onlyLastAttached = !showProgress,
                    showProgress = showProgress
                ),
                cancelButton = SingleButtonModel(
                    id = LIST_ID_BUTTON_CANCEL,
                    text = TextLocalisedClause(ResourceIdsFour.unlinkAccountCancel),
                    style = Button.ButtonStyle.Secondary,
                    boxModel = Box(),
                    onlyLastAttached = !showProgress
                ),
                boxModel = Box(
                    paddingTop = 28.dp,
                    paddingBottom = 32.dp
                ).setMarginHorizontal(20.dp)
            )
        ),
        quickDismiss = false,
        analytics = "UnlinkAccountDialog"
    )

    /**
     * These constants are not private, so code elsewhere in the module can match list items by
     * these ids.
     */
    companion object {
        const val LIST_ID_ITEM_TITLE = "LIST_ID_ITEM_TITLE"
        const val LIST_ID_ITEM_DESCRIPTION = "LIST_ID_ITEM_DESCRIPTION"
        const val LIST_ID_BUTTON_CANCEL = "LIST_ID_BUTTON_CANCEL"
        const val LIST_ID_BUTTON_CONFIRM = "LIST_ID_BUTTON_CONFIRM"
        const val LIST_ID_BUTTONS = "LIST_ID_BUTTONS"
    }
}
