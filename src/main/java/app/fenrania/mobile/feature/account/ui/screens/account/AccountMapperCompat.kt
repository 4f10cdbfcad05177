/*
 * Builds the Account tab's list models in the forms its mapper calls. These cover localised text
 * and icon clauses, colours, margin boxes and positions, several kinds of row (profile, text,
 * button, banner, spacer, sub header, sign-in, action and settings), and layered images. Most
 * functions forward their arguments to a single constructor, renaming them on the way. Layered
 * images take two steps: Layer records a layer's size and offsets as an AccountImageLayer.
 * LayeredImage then converts those into edge insets once the whole image's width and height are
 * known.
 */
package app.fenrania.mobile.feature.account.ui.screens.account

import adapter.ListItem
import app.account.AccountAuthMethods
import app.banner.ui.ActionAdapter
import app.banner.ui.BannerDelegateAdapter
import app.banner.ui.BoxDelegateAdapter
import app.banner.ui.BoxItemDelegate
import app.banner.ui.DetailedRowAdapter
import app.banner.ui.ProfileDelegate
import app.banner.ui.SignInOptionsAdapter
import app.banner.ui.SingleButtonAdapter
import app.banner.ui.SubHeaderDelegate
import app.banner.ui.TrackSelection
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.text.Clause
import app.text.TextStyle
import app.ui.ext.combine
import image.Image
import settings.AccountSettings
import spacing.Box
import spacing.BoxColor
import app.ui.R.drawable as ResourceIds

// The Account tab's mapper builds its rows in these call forms.
internal fun TextLocalised(
    resourceId: Int,
    color: BoxColor? = null,
    textStyle: TextStyle = TextStyle.Default,
    formatArgs: List<Any> = emptyList(),
) = Clause.TextLocalisedClause(resourceId, color, textStyle, formatArgs)

internal fun Icon(resId: Int, color: BoxColor? = null) = Clause.IconClause(resId, color)

internal fun combine(clauses: List<Clause>, spaceClause: Clause?) = clauses.combine(spaceClause)

internal fun BoxColor.Companion.Attr(attr: Int): BoxColor = BoxColor.ColorAttr(attr)

/**
 * Makes Box(top = 8) mean a margin of 8 on top and 0 elsewhere, positioned OutOfBox unless a
 * position is passed.
 */
internal operator fun Box.Companion.invoke(
    top: Int = 0,
    bottom: Int = 0,
    left: Int = 0,
    right: Int = 0,
    position: Box.BoxPosition = Box.BoxPosition.OutOfBox(),
): Box = Box(marginTop = top, marginBottom = bottom, marginLeft = left, marginRight = right, position = position)

/** In a box: a single rounded box (a list's rows get their top/middle/bottom places from applyBoxToList). */
internal object AccountBoxPositions {
    // Reached as Box.Position.InBox() through the Position property below.
    fun InBox(): Box.BoxPosition = Box.BoxPosition.Single()
    fun OutOfBox(): Box.BoxPosition = Box.BoxPosition.OutOfBox()
}
internal val Box.Companion.Position get() = AccountBoxPositions

internal val AccountAuthMethods.activeType get() = current
/**
 * Negates the setting: onlySafeContent true gives false, and false gives true.
 */
internal val AccountSettings.unsafeEnabled get() = !onlySafeContent
internal val AccountContract.AccountState.deleteInProgress get() = deleteAccountInProgress

/**
 * Lets the mapper build the effect as AccountContract.AccountEffect(...) on the companion, passing
 * the list, the menu actions and the menu flag in that order.
 */
internal fun AccountContract.Companion.AccountEffect(
    listItems: List<ListItem>,
    menuActions: List<ActionAdapter.ActionItemModel>,
    menuEnabled: Boolean,
) = AccountContract.AccountEffect(listItems, menuActions, menuEnabled)

internal object AccountProfileRows {
    // An object with invoke, so AccountProfileRows.ProfileModel(...) builds a row typed as
    // ListItem, while ProfileModel.Badge(...) builds its badge. data defaults to no badge.
    object ProfileModel {
        operator fun invoke(
            id: String,
            image: Image,
            title: Clause,
            description: Clause?,
            data: ProfileDelegate.ProfileModel.Badge? = null,
            box: Box,
        ): ListItem = ProfileDelegate.ProfileModel(id, image, title, description, data, box)

        fun Badge(backgroundColor: Int, badgeText: Clause) = ProfileDelegate.ProfileModel.Badge(backgroundColor, badgeText)
    }
}

/** The text row; the disclaimer's background attribute has no counterpart in the text model. */
internal object AccountTextRows {
    object Item {
        /**
         * Called as AccountTextRows.Item(...), with Item.Alignment.CENTER_HORIZONTAL, the only
         * alignment named here, as its gravity.
         */
        operator fun invoke(id: String, title: Clause, backgroundImage: Int? = null, alignment: TrackSelection.Model.Gravity, textBox: Box) =
            TrackSelection.Model(listId = id, text = title, gravity = alignment, box = textBox)

        object Alignment { val CENTER_HORIZONTAL = TrackSelection.Model.Gravity.CENTER_HORIZONTAL }
    }
}

/**
 * Lets the mapper write AccountButtons.Style.Text for the text button style.
 */
internal object AccountButtons { object Style { val Text = Button.ButtonStyle.Text } }

/**
 * loading is passed as isShowProgress.
 */
internal fun SingleButtonAdapter.Companion.SingleButtonModel(
    id: String,
    text: Clause,
    box: Box,
    style: Button.ButtonStyle,
    loading: Boolean,
): SingleButtonAdapter.SingleButtonModel = SingleButtonAdapter.SingleButtonModel(listId = id, title = text, box = box, style = style, isShowProgress = loading)

internal fun BannerDelegateAdapter.Companion.BannerModel(id: String, image: Image?, title: Clause, description: Clause?, actionIcon: Image?, box: Box) =
    BannerDelegateAdapter.Model(id, image, title, description, actionIcon, box)

/**
 * BoxItemModel and BoxModel both take an id and a box but build different model classes.
 */
internal fun BoxItemDelegate.Companion.BoxItemModel(id: String, box: Box): BoxItemDelegate.BoxItemModel = BoxItemDelegate.BoxItemModel(listId = id, box = box)

internal fun BoxDelegateAdapter.Companion.BoxModel(id: String, box: Box) = BoxDelegateAdapter.Model(id, box)

/**
 * Builds a sub header with only its title; its other fields take the model's defaults.
 */
internal fun SubHeaderDelegate.Companion.SubHeaderModel(id: String, title: Clause) = SubHeaderDelegate.Model(id, startLabel = title)

internal fun SignInOptionsAdapter.Companion.SignInModel(id: String, box: Box): SignInOptionsAdapter.SignInModel = SignInOptionsAdapter.SignInModel(listId = id, box = box)

internal fun ActionAdapter.Companion.ActionItemModel(id: String, action: ActionAdapter.ActionItemModel.Action): ActionAdapter.ActionItemModel =
    ActionAdapter.ActionItemModel(listId = id, action = action)

/** A settings row: its lead image, headline and end item (a switch carries its own checked state). */
internal fun DetailedRowAdapter.Companion.DetailedRowItem(
    id: String,
    headline: Clause,
    leadImage: Image? = null,
    end: DetailedRowAdapter.Model.RowEndItem? = null,
    checked: Boolean = false,
    box: Box = Box(),
) = DetailedRowAdapter.Model(id, startLabel = headline, startImage = leadImage, endItem = end, box = box)

internal fun Image.Companion.ResourceImage(resId: Int, color: BoxColor? = null): Image = Image.ResourceImage(resId, color)

/** A layer of a layered image: the whole image, or a width x height drawable [right]/[bottom] from its edges. */
internal data class AccountImageLayer(val resId: Int, val color: BoxColor?, val width: Float?, val height: Float?, val right: Float, val bottom: Float)

/**
 * Returns an AccountImageLayer rather than a drawable, because placing a sized layer needs the
 * whole image's size, and only LayeredImage below receives it.
 */
internal fun Image.LayeredImage.Factory.Layer(
    resId: Int, color: BoxColor? = null, width: Float? = null, height: Float? = null, right: Float = 0f, bottom: Float = 0f,
) = AccountImageLayer(resId, color, width, height, right, bottom)

/**
 * Example: a 48 by 48 image with a 16 by 16 layer, right 4 and bottom 0, gives insets left 28,
 * right 4, top 32 and bottom 0. That puts the layer 4 from the right edge, sitting on the bottom
 * edge.
 */
internal fun Image.Companion.LayeredImage(images: List<AccountImageLayer>, width: Float, height: Float): Image =
    Image.LayeredImage(images.map {
        // A layer missing its width or its height gets only its resource and colour, so its right
        // and bottom values are ignored.
        if (it.width == null || it.height == null) Image.LayeredImage.Drawable(it.resId, it.color)
        else Image.LayeredImage.Drawable(it.resId, it.color, width - it.width - it.right, it.right, height - it.height - it.bottom, it.bottom)
    }, width, height)

/** A round avatar: [fillColor] inside a [strokeColor] ring [strokeWidth] wide, the drawable inset by [paddingDp]. */
internal fun Image.LayeredImage.Factory.createBordered(
    drawableRes: Int, fillColor: BoxColor, strokeColor: BoxColor, width: Float, paddingDp: Float, strokeWidth: Float, rotation: Float,
): Image = Image.LayeredImage(
    listOf(
        Image.LayeredImage.Drawable(ResourceIds.EMPTY_DRAWABLE, strokeColor),
        Image.LayeredImage.Drawable(ResourceIds.EMPTY_DRAWABLE, fillColor, strokeWidth, strokeWidth, strokeWidth, strokeWidth),
        Image.LayeredImage.Drawable(drawableRes, null, paddingDp, paddingDp, paddingDp, paddingDp),
    ),
    width, width,
)
