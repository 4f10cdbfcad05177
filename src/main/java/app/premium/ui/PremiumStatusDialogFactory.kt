/*
 * Builds bottom-dialog configurations for three purchase outcomes: purchases restored, nothing to
 * restore and subscription success. Each StatusDialogType chooses its own title, description and
 * button strings, and the button's style also depends on the type. The button model carries the
 * type as its parcel, so the type goes along with the button item.
 */
package app.premium.ui

import adapter.ListItem
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.banner.ui.SingleButtonAdapter
import app.banner.ui.TrackSelection as TextAdapter
import app.ui.ext.dp
import resources.R.string as Strings
import spacing.Box
import spacing.BoxColor
import app.text.Clause
import app.ui.R.attr as IconRes

/**
 * Holds no state; each call builds a fresh configuration from the type alone.
 */
class PremiumStatusDialogFactory {

    /**
     * Each value must be handled in all four when expressions below, and the compiler enforces
     * this because they are used as expressions.
     */
    enum class StatusDialogType {
        PURCHASES_RESTORED,
        NOTHING_TO_RESTORE,
        SUBSCRIPTION_SUCCESS
    }

    fun buildDialog(
        type: StatusDialogType,
    ): BottomDialog.Configuration {
        // The request code and analytics name are the same for every type, and addDismissButton is false in
        // every case. The rows are always title, description, button, in that order.
        return BottomDialog.Configuration(
            id = REQUEST_CODE,
            items = listOf(
                buildTitleItem(type),
                buildDescriptionItem(type),
                buildButtonItem(type)
            ),
            addDismissButton = false,
            screenName = ANALYTICS_NAME
        )
    }

    private fun buildTitleItem(
        type: StatusDialogType,
    ): ListItem {
        // The title uses titleAppearance and the primary text colour, with no margins of its own.
        return TextAdapter.Model(
            listId = LIST_ID_DIALOG_TITLE,
            text = Clause.TextLocalisedClause(
                resId = when (type) {
                    StatusDialogType.PURCHASES_RESTORED -> Strings.dialogTitlePurchasesRestored
                    StatusDialogType.NOTHING_TO_RESTORE -> Strings.dialogTitleNothingToRestore
                    StatusDialogType.SUBSCRIPTION_SUCCESS -> Strings.dialogTitleSubscriptionSuccess
                },
                color = BoxColor.ColorAttr(IconRes.textColor),
            ),
            textAppearanceAttrRes = IconRes.titleAppearance,
            gravity = TextAdapter.Model.Gravity.CENTER_HORIZONTAL,
            box = Box()
        )
    }

    private fun buildDescriptionItem(
        type: StatusDialogType,
    ): ListItem {
        // The description sits 16dp below the title in the secondary text colour and has no
        // explicit text appearance, unlike the title.
        return TextAdapter.Model(
            listId = LIST_ID_DIALOG_DESCRIPTION,
            text = Clause.TextLocalisedClause(
                resId = when (type) {
                    StatusDialogType.PURCHASES_RESTORED -> Strings.dialogDescriptionPurchasesRestored
                    StatusDialogType.NOTHING_TO_RESTORE -> Strings.dialogDescriptionNothingToRestore
                    StatusDialogType.SUBSCRIPTION_SUCCESS -> Strings.dialogDescriptionSubscriptionSuccess
                },
                color = BoxColor.ColorAttr(IconRes.secondaryTextColor),
            ),
            gravity = TextAdapter.Model.Gravity.CENTER_HORIZONTAL,
            box = Box(
                marginTop = 16.dp
            )
        )
    }

    private fun buildButtonItem(
        type: StatusDialogType,
    ): ListItem {
        // Set 28dp below the description and 40dp above the dialog's bottom edge, with 16dp side
        // margins.
        return SingleButtonAdapter.SingleButtonModel(
            listId = LIST_ID_DIALOG_BUTTON,
            title = Clause.TextLocalisedClause(
                resId = when (type) {
                    StatusDialogType.PURCHASES_RESTORED -> Strings.dialogButtonPurchasesRestored
                    StatusDialogType.NOTHING_TO_RESTORE -> Strings.dialogButtonNothingToRestore
                    StatusDialogType.SUBSCRIPTION_SUCCESS -> Strings.dialogButtonSubscriptionSuccess
                },
                color = BoxColor.ColorAttr(IconRes.textColor)
            ),
            style = when (type) {
                StatusDialogType.PURCHASES_RESTORED,
                StatusDialogType.SUBSCRIPTION_SUCCESS -> Button.ButtonStyle.Purple

                StatusDialogType.NOTHING_TO_RESTORE -> Button.ButtonStyle.Secondary
            },
            box = Box(
                marginTop = 28.dp,
                marginBottom = 40.dp
            ).setMarginHorizontal(16.dp),
            parcel = type
        )
    }

    /**
     * REQUEST_CODE and ANALYTICS_NAME share a value but fill different fields, the dialog id and
     * the screenName, so changing one does not change the other.
     */
    companion object {
        private const val REQUEST_CODE = "PremiumStatusDialog"
        private const val ANALYTICS_NAME = "PremiumStatusDialog"
        private const val LIST_ID_DIALOG_TITLE = "LIST_ID_DIALOG_TITLE"
        private const val LIST_ID_DIALOG_DESCRIPTION = "LIST_ID_DIALOG_DESCRIPTION"
        private const val LIST_ID_DIALOG_BUTTON = "LIST_ID_DIALOG_BUTTON"
    }
}
