/*
 * Produces a fixed three-item list for a detail screen: a centred title, a centred description and
 * a row of two buttons. Every call builds fresh model objects and depends on no input or state.
 * Text comes from string resource ids and colours from theme attributes, so the wording and
 * colours resolve only when rendered. All three items use 16 dp horizontal margins, with 16 dp of
 * padding below the description, 20 dp above the button row and 28 dp below it.
 */
package listcontent

import app.banner.ui.SingleButtonAdapter.SingleButtonModel
import app.banner.ui.TrackSelection.Model as Item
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
 * ResourceIdsFour aliases app.resources.R.string, IconRes aliases app.ui.R.attr, and Item aliases
 * TrackSelection.Model.
 */
class DetailListItems {
    /**
     * Each item, including the two buttons nested in TwoButtonModel, has its own listId. Only the
     * title sets a text appearance attribute, and only the confirm button sets the Primary style,
     * so cancel keeps the default style.
     */
    fun getItems(): List<ListItem> {
        return listOf(
            // title
            Item(
                listId = "LIST_ID_TITLE",
                text = TextLocalisedClause(
                    resId = ResourceIdsFour.detailTitle,
                    color = BoxColor.ColorAttr(IconRes.titleColor)
                ),
                textAppearanceAttrRes = IconRes.titleAppearance,
                gravity = Item.Gravity.CENTER_HORIZONTAL,
                box = Box().setMarginHorizontal(Dimens.dp(16))
            ),

            // description
            Item(
                listId = "LIST_ID_DESCRIPTION",
                text = TextLocalisedClause(
                    resId = ResourceIdsFour.detailDescription,
                    color = BoxColor.ColorAttr(IconRes.descriptionColor)
                ),
                gravity = Item.Gravity.CENTER_HORIZONTAL,
                box = Box(
                    paddingBottom = Dimens.dp(16)
                ).setMarginHorizontal(Dimens.dp(16))
            ),

            // buttons
            TwoButtonModel(
                listId = "LIST_ID_BUTTONS",
                leftButton = SingleButtonModel(
                    listId = "LIST_ID_BUTTON_CANCEL",
                    title = TextLocalisedClause(
                        resId = ResourceIdsFour.detailCancel
                    ),
                    box = Box()
                ),
                rightButton = SingleButtonModel(
                    listId = "LIST_ID_BUTTON_CONFIRM",
                    title = TextLocalisedClause(
                        resId = ResourceIdsFour.detailConfirm
                    ),
                    box = Box(),
                    style = Button.ButtonStyle.Primary
                ),
                box = Box(
                    paddingBottom = Dimens.dp(28),
                    paddingTop = Dimens.dp(20)
                ).setMarginHorizontal(Dimens.dp(16))
            ),
        )
    }

    companion object
}
