/*
 * Builds the bottom-dialog configuration that asks the user to confirm signing out. The dialog has
 * three items: a title, a description, and a cancel/confirm pair. Each item comes from a private
 * builder that returns a fresh ListItem. The public method passes its showProgress flag down to
 * the confirm button only. The factory keeps no state, and its item ids are fixed constants, so
 * repeated calls produce items with the same identities.
 */
package account.dialogs

import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.ui.ext.dp
import adapter.ListItem
import app.resources.R.string as ResourceIdsFour
import spacing.Box
import spacing.BoxColor
import app.text.Clause.TextLocalisedClause
import app.ui.R.attr as IconRes
import app.banner.ui.SingleButtonAdapter
import app.banner.ui.TrackSelection.Model.Gravity.CENTER_HORIZONTAL
import app.banner.ui.TwoButtonAdapter

class SignOutDialogFactory {

    /**
     * Secondary-coloured description with the description icon, 10dp of top padding and a 20dp
     * horizontal margin.
     */
    private fun createDescriptionItem(): ListItem = TextItem(
        id = SIGN_OUT_DESCRIPTION_TEXT_ITEM_ID,
        text = TextLocalisedClause(
            id = ResourceIdsFour.signOutDescription,
            foregroundColor = BoxColor.ColorAttr(IconRes.secondaryTextColor)
        ),
        gravity = CENTER_HORIZONTAL,
        icon = IconRes.descriptionIcon,
        boxModel = Box(
            paddingTop = 10.dp
        ).setMarginHorizontal(20.dp)
    )

    /**
     * showProgress affects only the confirm button; the cancel button keeps the Secondary style
     * and never shows progress. The panel has 28dp of padding above and 32dp below.
     */
    private fun createActionsPanel(
        showProgress: Boolean
    ): ListItem = TwoButtonAdapter.TwoButtonModel(
        id = SIGN_OUT_ACTIONS_PANEL_ITEM_ID,
        cancelButton = SingleButtonAdapter.SingleButtonModel(
            id = SIGN_OUT_CANCEL_BUTTON_ITEM_ID,
            text = TextLocalisedClause(
                id = ResourceIdsFour.signOutCancel
            ),
            style = Button.ButtonStyle.Secondary,
            boxModel = Box()
        ),
        confirmButton = SingleButtonAdapter.SingleButtonModel(
            id = SIGN_OUT_CONFIRM_BUTTON_ITEM_ID,
            text = TextLocalisedClause(
                id = ResourceIdsFour.signOutConfirm,
                foregroundColor = BoxColor.ColorAttr(IconRes.buttonTextColor)
            ),
            style = Button.ButtonStyle.Primary,
            boxModel = Box(),
            showProgress = showProgress
        ),
        boxModel = Box(
            paddingTop = 28.dp,
            paddingBottom = 32.dp
        ).setMarginHorizontal(20.dp)
    )

    /**
     * Primary-coloured title with the title icon. Its 4dp of top padding keeps it tight to the top
     * edge, while the description below has 10dp.
     */
    private fun createTitleItem(): ListItem = TextItem(
        id = SIGN_OUT_TITLE_TEXT_ITEM_ID,
        text = TextLocalisedClause(
            id = ResourceIdsFour.signOutTitle,
            foregroundColor = BoxColor.ColorAttr(IconRes.primaryTextColor)
        ),
        gravity = CENTER_HORIZONTAL,
        icon = IconRes.titleIcon,
        boxModel = Box(
            paddingTop = 4.dp
        ).setMarginHorizontal(20.dp)
    )

    /**
     * showProgress defaults to false. Calling again with true gives the same dialog id and item
     * ids, with the confirm button showing progress. The dialog id and the analytics value share
     * one literal.
     */
    fun createSignOutDialog(
        showProgress: Boolean = false
    ) = BottomDialog.Configuration(
        id = "SignOutAccountDialog",
        content = listOf(
            createTitleItem(),
            createDescriptionItem(),
            createActionsPanel(
                showProgress = showProgress
            )
        ),
        quickDismiss = false,
        analytics = "SignOutAccountDialog"
    )

    /**
     * Each id starts with SIGN_OUT_, which keeps it distinct from the other dialog factories' ids.
     */
    companion object {
        private const val SIGN_OUT_CANCEL_BUTTON_ITEM_ID = "SIGN_OUT_CANCEL_BUTTON_ITEM_ID"
        private const val SIGN_OUT_CONFIRM_BUTTON_ITEM_ID = "SIGN_OUT_CONFIRM_BUTTON_ITEM_ID"
        private const val SIGN_OUT_ACTIONS_PANEL_ITEM_ID = "SIGN_OUT_ACTIONS_PANEL_ITEM_ID"
        private const val SIGN_OUT_TITLE_TEXT_ITEM_ID = "SIGN_OUT_TITLE_TEXT_ITEM_ID"
        private const val SIGN_OUT_DESCRIPTION_TEXT_ITEM_ID = "SIGN_OUT_DESCRIPTION_TEXT_ITEM_ID"
    }
}
