/*
 * Builds the bottom-dialog configurations for deleting an account, from localised strings, theme
 * colour attributes and fixed item ids. There are two variants. The first has a title, a
 * description and a cancel/confirm pair whose confirm button can show progress. The second has a
 * title, a description that joins plain text, an underlined clickable link and a footer, and its
 * own button pair. Each public method calls its private builders, which each return one fresh
 * ListItem, and places the results in one content list. The factory holds no state, so the methods
 * can be called in any order and any number of times.
 */
package account.dialogs

import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.ui.ext.combine
import ext.combineWithDefaults
import app.ui.ext.dp
import adapter.ListItem
import app.resources.R.string as ResourceIdsFour
import spacing.Box
import spacing.BoxColor
import app.text.Clause.TextClause
import app.text.Clause.TextLocalisedClause
import app.text.ClickData
import app.text.TextStyle
import app.ui.R.attr as IconRes
import app.banner.ui.SingleButtonAdapter
import app.banner.ui.TrackSelection.Model.Gravity.CENTER_HORIZONTAL
import app.banner.ui.TwoButtonAdapter

class DeleteAccountDialogFactory {

    /**
     * Description shown below the title: secondary text colour, the description icon, 10dp of top
     * padding and a 20dp horizontal margin.
     */
    private fun createDescriptionItem(): ListItem = TextItem(
        id = DESCRIPTION_TEXT_ITEM_ID,
        text = TextLocalisedClause(
            id = ResourceIdsFour.deleteAccountDescription,
            foregroundColor = BoxColor.ColorAttr(IconRes.secondaryTextColor)
        ),
        gravity = CENTER_HORIZONTAL,
        icon = IconRes.descriptionIcon,
        boxModel = Box(
            paddingTop = 10.dp
        ).setMarginHorizontal(20.dp)
    )

    /**
     * Only the confirm button receives showProgress; the cancel button never shows progress. The
     * panel has 28dp of padding above and 32dp below, which puts more space under the buttons than
     * above them.
     */
    private fun createActionsPanel(
        showProgress: Boolean
    ): ListItem = TwoButtonAdapter.TwoButtonModel(
        id = ACTIONS_PANEL_ITEM_ID,
        cancelButton = SingleButtonAdapter.SingleButtonModel(
            id = CANCEL_BUTTON_ITEM_ID,
            text = TextLocalisedClause(
                id = ResourceIdsFour.deleteAccountCancel
            ),
            style = Button.ButtonStyle.Secondary,
            boxModel = Box()
        ),
        confirmButton = SingleButtonAdapter.SingleButtonModel(
            id = CONFIRM_BUTTON_ITEM_ID,
            text = TextLocalisedClause(
                id = ResourceIdsFour.deleteAccountConfirm,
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
     * Heading item in the primary text colour with the title icon. Its top padding is 4dp, against
     * 10dp for the description, so the title sits close to the top edge.
     */
    private fun createTitleItem(): ListItem = TextItem(
        id = TITLE_TEXT_ITEM_ID,
        text = TextLocalisedClause(
            id = ResourceIdsFour.deleteAccountTitle,
            foregroundColor = BoxColor.ColorAttr(IconRes.primaryTextColor)
        ),
        gravity = CENTER_HORIZONTAL,
        icon = IconRes.titleIcon,
        boxModel = Box(
            paddingTop = 4.dp
        ).setMarginHorizontal(20.dp)
    )

    /**
     * Two clauses: the description in the secondary colour, then an underlined, clickable link in
     * the primary colour. The link's ClickData id is the same string as the id of the item that
     * holds this text, so a click handler sees that item id. The pair then goes through
     * combineWithDefaults before it is used as one clause.
     */
    private fun createExistingSubscriptionDescriptionList() = listOf(
        TextLocalisedClause(
            id = ResourceIdsFour.existingSubscriptionDescription,
            foregroundColor = BoxColor.ColorAttr(IconRes.secondaryTextColor)
        ),
        TextLocalisedClause(
            id = ResourceIdsFour.existingSubscriptionLink,
            foregroundColor = BoxColor.ColorAttr(IconRes.primaryTextColor),
            style = TextStyle.Click(ClickData(id = EXISTING_SUBSCRIPTION_DESCRIPTION_ITEM_ID), underline = true)
        )
    ).combineWithDefaults()

    /**
     * The combined description-and-link clause is followed by the footer clause. The "\n\n"
     * separator places the footer after a blank line. Unlike the other text items, this one is
     * given no icon, and it has 16dp of top padding.
     */
    private fun createExistingSubscriptionDescriptionItem(): ListItem = TextItem(
        id = EXISTING_SUBSCRIPTION_DESCRIPTION_ITEM_ID,
        text = combine(
            list = listOf(
                createExistingSubscriptionDescriptionList(),
                TextLocalisedClause(
                    id = ResourceIdsFour.existingSubscriptionFooter,
                    foregroundColor = BoxColor.ColorAttr(IconRes.secondaryTextColor)
                )
            ),
            separator = TextClause("\n\n")
        ),
        gravity = CENTER_HORIZONTAL,
        boxModel = Box(
            paddingTop = 16.dp
        ).setMarginHorizontal(20.dp)
    )

    /**
     * Neither button is given showProgress. The cancel button has no explicit style, so it takes
     * whatever default SingleButtonModel uses. The bottom padding is 20dp here, compared with 32dp
     * in createActionsPanel.
     */
    private fun createExistingSubscriptionButtons(): ListItem = TwoButtonAdapter.TwoButtonModel(
        id = EXISTING_SUBSCRIPTION_BUTTONS_ITEM_ID,
        cancelButton = SingleButtonAdapter.SingleButtonModel(
            id = EXISTING_SUBSCRIPTION_CANCEL_ITEM_ID,
            text = TextLocalisedClause(
                id = ResourceIdsFour.existingSubscriptionCancel
            ),
            boxModel = Box()
        ),
        confirmButton = SingleButtonAdapter.SingleButtonModel(
            id = EXISTING_SUBSCRIPTION_CONFIRM_ITEM_ID,
            text = TextLocalisedClause(
                id = ResourceIdsFour.existingSubscriptionConfirm,
                foregroundColor = BoxColor.ColorAttr(IconRes.buttonTextColor)
            ),
            style = Button.ButtonStyle.Primary,
            boxModel = Box()
        ),
        boxModel = Box(
            paddingTop = 28.dp,
            paddingBottom = 20.dp
        ).setMarginHorizontal(20.dp)
    )

    /**
     * Same layout as createTitleItem (primary colour, title icon, 4dp top), with a different
     * string and item id.
     */
    private fun createExistingSubscriptionTitleItem(): ListItem = TextItem(
        id = EXISTING_SUBSCRIPTION_TITLE_ITEM_ID,
        text = TextLocalisedClause(
            id = ResourceIdsFour.existingSubscriptionTitle,
            foregroundColor = BoxColor.ColorAttr(IconRes.primaryTextColor)
        ),
        gravity = CENTER_HORIZONTAL,
        icon = IconRes.titleIcon,
        boxModel = Box(
            paddingTop = 4.dp
        ).setMarginHorizontal(20.dp)
    )

    /**
     * showProgress defaults to false. Calling again with true gives the same item ids, but the
     * confirm button now shows progress. The id and the analytics value use the same literal.
     */
    fun createDeleteAccountDialog(
        showProgress: Boolean = false
    ) = BottomDialog.Configuration(
        id = "DeleteAccountDialog",
        content = listOf(
            createTitleItem(),
            createDescriptionItem(),
            createActionsPanel(
                showProgress = showProgress
            )
        ),
        quickDismiss = false,
        analytics = "DeleteAccountDialog"
    )

    /**
     * Takes no progress flag, so none of this variant's buttons can show progress.
     */
    fun createExistingSubscriptionDeleteAccountDialog() = BottomDialog.Configuration(
        id = "ExistingActiveSubscriptionDeleteAccountDialog",
        content = listOf(
            createExistingSubscriptionTitleItem(),
            createExistingSubscriptionDescriptionItem(),
            createExistingSubscriptionButtons()
        ),
        quickDismiss = false,
        analytics = "ExistingActiveSubscriptionDeleteAccountDialog"
    )

    /**
     * Every id is a distinct string, so the two dialogs never share an item id.
     * EXISTING_SUBSCRIPTION_DESCRIPTION_ITEM_ID is used twice: as an item id and as the link's
     * click id.
     */
    companion object {
        private const val CANCEL_BUTTON_ITEM_ID = "CANCEL_BUTTON_ITEM_ID"
        private const val CONFIRM_BUTTON_ITEM_ID = "CONFIRM_BUTTON_ITEM_ID"
        private const val ACTIONS_PANEL_ITEM_ID = "ACTIONS_PANEL_ITEM_ID"
        private const val TITLE_TEXT_ITEM_ID = "TITLE_TEXT_ITEM_ID"
        private const val DESCRIPTION_TEXT_ITEM_ID = "DESCRIPTION_TEXT_ITEM_ID"
        private const val EXISTING_SUBSCRIPTION_TITLE_ITEM_ID = "EXISTING_SUBSCRIPTION_TITLE_ITEM_ID"
        private const val EXISTING_SUBSCRIPTION_DESCRIPTION_ITEM_ID = "EXISTING_SUBSCRIPTION_DESCRIPTION_ITEM_ID"
        private const val EXISTING_SUBSCRIPTION_BUTTONS_ITEM_ID = "EXISTING_SUBSCRIPTION_BUTTONS_ITEM_ID"
        private const val EXISTING_SUBSCRIPTION_CANCEL_ITEM_ID = "EXISTING_SUBSCRIPTION_CANCEL_ITEM_ID"
        private const val EXISTING_SUBSCRIPTION_CONFIRM_ITEM_ID = "EXISTING_SUBSCRIPTION_CONFIRM_ITEM_ID"
    }
}
