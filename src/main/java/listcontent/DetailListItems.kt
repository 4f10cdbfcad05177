package listcontent

import app.banner.ui.SingleButtonAdapter.SingleButtonModel
import app.banner.ui.TrackSelection.Item
import app.banner.ui.TwoButtonAdapter.TwoButtonModel
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.resources.R.string as ResourceIdsFour
import app.text.Clause.TextLocalisedClause
import app.ui.ext.Dimens
import adapter.ListItem
import spacing.Box
import spacing.BoxColor
import app.ui.R.attr as IconRes

/**
 * Builds a fixed detail screen: title, description, then a cancel and confirm button row.
 */
class DetailListItems {
    /**
     * A new list is built on every call; ids are string keys that should stay unique so list
     * diffing can tell items apart.
     */
    fun getItems(): List<ListItem> {
        // Order here is display order, top to bottom, and padding assumes it: the description adds
        // 16dp below, the buttons 20dp above and 28dp below.
        return listOf(
            // title
            Item(
                id = "LIST_ID_TITLE",
                titleClause = TextLocalisedClause(
                    id = ResourceIdsFour.detailTitle,
                    textColor = BoxColor.ColorAttr(IconRes.titleColor)
                ),
                styleIcon = IconRes.titleIcon,
                layoutGravity = Item.Alignment.CENTER_HORIZONTAL,
                boxStyle = Box().setMarginHorizontal(Dimens.dp(16))
            ),

            // description
            Item(
                id = "LIST_ID_DESCRIPTION",
                titleClause = TextLocalisedClause(
                    id = ResourceIdsFour.detailDescription,
                    textColor = BoxColor.ColorAttr(IconRes.descriptionColor)
                ),
                layoutGravity = Item.Alignment.CENTER_HORIZONTAL,
                boxStyle = Box(
                    paddingBottom = Dimens.dp(16)
                ).setMarginHorizontal(Dimens.dp(16))
            ),

            // buttons
            TwoButtonModel(
                id = "LIST_ID_BUTTONS",
                first = SingleButtonModel(
                    id = "LIST_ID_BUTTON_CANCEL",
                    text = TextLocalisedClause(
                        id = ResourceIdsFour.detailCancel
                    ),
                    boxStyle = Box()
                ),
                second = SingleButtonModel(
                    id = "LIST_ID_BUTTON_CONFIRM",
                    text = TextLocalisedClause(
                        id = ResourceIdsFour.detailConfirm
                    ),
                    boxStyle = Box(),
                    style = Button.ButtonStyle.Primary
                ),
                boxStyle = Box(
                    paddingBottom = Dimens.dp(28),
                    paddingTop = Dimens.dp(20)
                ).setMarginHorizontal(Dimens.dp(16))
            ),
        )
    }

    companion object
}
