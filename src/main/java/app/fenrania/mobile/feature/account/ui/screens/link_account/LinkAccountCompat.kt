/*
 * Supplies the linked accounts screen's fragment, view model and mapper with the names they call
 * for destinations, load states, list models, images, texts, navigation commands, subscriptions
 * and the bottom dialog. Most entries forward one call to the shared member and rename or reorder
 * its parameters. The grouping objects give call sites nested names such as LinkRows.RowEndItem or
 * NavCommands.Back. Nothing here keeps state: each call builds a new model or command, or reads a
 * field, when it runs.
 */
package app.fenrania.mobile.feature.account.ui.screens.link_account

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import adapter.ListItem
import app.account.AccountAuthMethods
import app.fenrania.mobile.feature.account.ui.screens.account.AccountContract
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.navigation.fragment.ExternalCommand
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Screen
import app.subscription.UserSubscription
import app.subscription.hasActivePremium
import app.transition.Action
import app.transition.TransitionType
import display.MessageDisplayer
import app.banner.ui.BannerDelegateAdapter
import app.banner.ui.BoxItemDelegate
import app.banner.ui.DetailedRowAdapter
import app.banner.ui.SingleButtonAdapter
import app.banner.ui.SubHeaderDelegate
import app.banner.ui.TrackSelection
import app.fenrania.mobile.feature.account.ui.screens.RowEndItems
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.navigation.fragment.FragmentDestination
import app.text.Clause
import app.ui.ext.list
import data.LoadState
import data.fold
import factories.StatusItemMapper
import image.Image
import spacing.Box
import spacing.BoxColor
import spacing.BoxItem
import spacing.Divider

// The linked accounts screen's files build the shared models under these names.
internal fun FragmentDestination.Companion.new(key: String, creator: FragmentFactory.() -> Fragment) = create(key, creator = creator)
internal fun LinkAccountScreenContract.Companion.createScreen() = screen()

/**
 * The account's auth methods here are its linked ones.
 */
internal val AccountAuthMethods.items get() = linked
/**
 * Reads back whatever LinkRows stored, which is the isLinked flag for provider rows.
 */
internal val DetailedRowAdapter.Model.value get() = parcel

/**
 * Reorders the branches from content, loading, error to the loading, content, error order
 * data.fold takes. For example, fold({ d, e -> rows(d) }, { spinner }, { err -> errorRows(err) })
 * hands the spinner lambda on first.
 */
internal fun <T, R> LoadState<T>.fold(content: (T, Throwable?) -> List<R>, loading: () -> List<R>, error: (Throwable) -> List<R>) =
    fold(loading, content, error)

/**
 * Applies one box and an optional divider to the whole list through list.
 */
internal fun <T : BoxItem> List<T>.applyDelegatePositioning(box: Box, spacing: Divider?) = list(box, spacing)

/** A box placed by its outer spacing on each side. */
internal fun Box(top: Int = 0, bottom: Int = 0, start: Int = 0, end: Int = 0, position: Box.BoxPosition = Box.BoxPosition.OutOfBox()) =
    Box(marginTop = top, marginBottom = bottom, marginLeft = start, marginRight = end, position = position)
internal fun Box.setMarginHorizontal(marginHorizontal: Int) = setMarginHorizontal(margin = marginHorizontal)
internal fun Box.setPadding(padding: Int) = setPadding(all = padding)

/**
 * The flag is inverted: compactLayout = true gives fullWidth = false, and false gives a full-width
 * error item.
 */
internal fun StatusItemMapper.errorItem(throwable: Throwable, compactLayout: Boolean, box: Box) = errorItem(throwable, fullWidth = !compactLayout, box = box)

internal fun BoxItemModel(id: String) = BoxItemDelegate.BoxItemModel(id)

internal fun BannerModel(id: String, icon: Image?, title: Clause, description: Clause?, bottomSecondarySpacing: Int?, box: Box) =
    BannerDelegateAdapter.Model(id, icon, title, description, null, box)

/** A provider row: whether it is linked travels as its value, which the click handler reads. */
internal object LinkRows {
    // description becomes the caption, icon becomes the start image, and end may be null.
    operator fun invoke(id: String, isLinked: Boolean, label: Clause, description: Clause? = null, icon: Image?, end: DetailedRowAdapter.Model.RowEndItem?, navigation: Boolean = false) =
        DetailedRowAdapter.Model(id, parcel = isLinked, startLabel = label, startImage = icon, caption = description, endItem = end)

    val RowEndItem = RowEndItems
}

internal object LinkSubHeaders {
    operator fun invoke(id: String, title: Clause, end: SubHeaderDelegate.Model.EndItem? = null) = SubHeaderDelegate.Model(id, startLabel = title, endItem = end)

    object EndItem { fun EndText(text: Clause) = SubHeaderDelegate.Model.EndItem.Text(text) }
}

internal object LinkAnotherItems {
    operator fun invoke(id: String, title: Clause, horizontalAlignment: TrackSelection.Model.Gravity, box: Box) =
        TrackSelection.Model(id, text = title, gravity = horizontalAlignment, box = box)

    object HorizontalAlignment { val CENTER_HORIZONTAL = TrackSelection.Model.Gravity.CENTER_HORIZONTAL }
}

internal object LinkButtons {
    /**
     * Buttons use the Secondary style unless a style is passed; box goes to the model third, after
     * the label.
     */
    fun SingleButtonModel(id: String, label: Clause, buttonStyle: Button.ButtonStyle = Button.ButtonStyle.Secondary, box: Box) =
        SingleButtonAdapter.SingleButtonModel(id, label, box, buttonStyle)
}

internal object LinkImages {
    fun ResourceImage(image: Int, colorId: BoxColor? = null) = Image.ResourceImage(image, colorId)
}

internal object LinkLayeredImages {
    /**
     * Layers the drawables into one image of the given width and height.
     */
    operator fun invoke(images: List<Image.LayeredImage.Drawable>, width: Float, height: Float) = Image.LayeredImage(images, width, height)

    /**
     * The insets are declared left, top, right, bottom and handed to Drawable in left, right, top,
     * bottom order; every inset defaults to 0f.
     */
    fun Drawable2(image: Int, colorId: BoxColor? = null, paddingLeft: Float = 0f, paddingTop: Float = 0f, paddingRight: Float = 0f, paddingBottom: Float = 0f) =
        Image.LayeredImage.Drawable(image, colorId, paddingLeft, paddingRight, paddingTop, paddingBottom)
}

/**
 * Gives Clause's companion the localised-text constructor and passes the colour on as given.
 */
internal fun Clause.Companion.TextLocalisedClause(id: Int, colorId: BoxColor?) = Clause.TextLocalisedClause(id, colorId)

/** The navigation commands the view model issues, as the router's actions. */
internal object NavCommands {
    val Back = Action.Back
    val Close = Action.CloseCommand
    fun SelectTab(tab: ExternalCommand) = Action.NavigateToAccountCommand(tab)
    fun Forward(screen: Screen) = Action.NavigateCommand(screen)
    // Replace is the only command here that names a transition: the shared-axis one.
    fun Replace(screen: Screen) = Action.ReplaceCommand(screen, TransitionType.SharedAxisTransition.INSTANCE)
    /** The screen becomes the only one on the stack. */
    fun newRootChain(screen: Screen) = Action.selectTabs(screen)
}

internal object ActiveSubscriptionsCompat {
    /**
     * Lets call sites pass the subscriptions as an argument instead of as the receiver.
     */
    fun hasActivePremium(subscriptions: Iterable<UserSubscription>) = subscriptions.hasActivePremium()
}

internal fun BottomDialog.dismissAllDialogs() = dismissAll()
internal fun BottomDialog.showDialog(configuration: BottomDialog.Configuration) = show(configuration)
/**
 * stackId becomes the dialog's screen name.
 */
internal fun BottomDialog.Companion.Configuration(listId: String, content: List<ListItem>, stackId: String) =
    BottomDialog.Configuration(listId, content, screenName = stackId)

/**
 * Wraps a value as a LoadState's data.
 */
internal fun <T> LoadState(value: T) = LoadState(data = value)
/**
 * The subscription id picks which management command to issue.
 */
internal fun ExternalDestinationCommandsFactory.createScreen(subscriptionId: String) = getSubscriptionManagementCommand(subscriptionId)

internal object LinkTexts {
    object Item {
        /** A centred text row; these rows show no icon, so the icon stays unused. */
        operator fun invoke(listId: String, text: Clause, icon: Int? = null, alignment: TrackSelection.Model.Gravity, spacing: Box) =
            TrackSelection.Model(listId, text = text, gravity = alignment, box = spacing)

        object Alignment { val CENTER_HORIZONTAL = TrackSelection.Model.Gravity.CENTER_HORIZONTAL }
    }
}

/**
 * Builds a clause from a Long timestamp through createClause.
 */
internal fun app.text.ClauseFactory.format(timestamp: Long) = createClause(timestamp)

internal fun AccountContract.Companion.createScreen() = key()
