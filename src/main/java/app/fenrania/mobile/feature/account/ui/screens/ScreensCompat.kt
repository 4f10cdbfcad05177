/*
 * Lets the account settings screens and their mappers build shared list models, boxes, load
 * states, destinations and commands under other names and parameter names. Almost every function
 * forwards to a single call on the shared type. Objects with invoke operators and companion
 * extensions let dotted forms such as DetailedRowAdapters.DetailedRowItem(...) or
 * Box(Box.Background.Card()) resolve here. Two pairs carry JvmName so their JVM signatures do not
 * clash.
 */
package app.fenrania.mobile.feature.account.ui.screens

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.banner.ui.BannerDelegateAdapter
import app.banner.ui.BoxDelegateAdapter
import app.banner.ui.DetailedRowAdapter
import app.banner.ui.SubHeaderDelegate
import app.banner.ui.ProfileDelegate
import app.banner.ui.ShareOptionsAdapter
import app.flow.DispatcherProvider
import app.fenrania.mobile.framework.uikit.components.views.Toolbar
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.FragmentDestination
import app.navigation.fragment.Screen
import app.notification2.NotificationChecker
import app.ui.ext.dp
import permissions.PermissionResult
import settings.AccountSettings
import app.text.Clause
import app.transition.Action
import app.viewmodel.ContentDetailsViewModel
import app.ui.ext.list
import data.LoadState
import di.AboutComponent
import di.AdvancedSettingsComponent
import di.DownloadSettingsComponent
import di.LinkAccountComponent
import di.NotificationsComponent
import data.fold
import display.MessageDisplayer
import display.showError
import spacing.BoxItem
import spacing.Divider
import image.Image
import spacing.Box
import spacing.BoxColor

/** What the account component hands the settings screens: a builder of each screen's component. */
interface SettingsScreens {
    fun aboutComponent(): AboutComponent.Builder
    fun advancedSettingsComponent(): AdvancedSettingsComponent.Builder
    fun notificationsComponent(): NotificationsComponent.Builder
    fun downloadSettingsComponent(): DownloadSettingsComponent.Builder
    fun linkAccountComponent(): LinkAccountComponent.Builder
}

// The account screens call the shared list models, commands and helpers under these names.
typealias DetailedRowItem = DetailedRowAdapter.Model

/**
 * This function shares the name of the typealias above. DetailedRowItem(id, label) therefore
 * builds a row, while DetailedRowItem used as a type means the model. labelTitle becomes the start
 * label, and everything else keeps the model's defaults.
 */
fun DetailedRowItem(id: String, labelTitle: Clause, endItem: DetailedRowAdapter.Model.RowEndItem? = null) =
    DetailedRowAdapter.Model(id, startLabel = labelTitle, endItem = endItem)

fun RowEndLabel(label: Clause) = DetailedRowAdapter.Model.RowEndItem.Label(label)

/**
 * Builds a profile row without passing a badge, so the model's default applies. layoutParams
 * becomes its box.
 */
internal fun HeaderItem(id: String, rawIconRes: Image, labelTitle: Clause, bodyLabel: Clause?, layoutParams: Box) =
    ProfileDelegate.ProfileModel(id, rawIconRes, labelTitle, bodyLabel, box = layoutParams)

fun ShareOptionItem(id: String, layoutParams: Box) = ShareOptionsAdapter.Model(id, layoutParams)

fun ResourceImage(value: Int, drawableColor: BoxColor? = null) = Image.ResourceImage(value, drawableColor)

fun IconClause(resId: Int, color: BoxColor? = null) = Clause.IconClause(resId, color)

fun ColorAttr(attr: Int) = BoxColor.ColorAttr(attr)

/** A box's container colour: None leaves the rows without a background of their own. */
object BoxContainers { fun None(): BoxColor? = null }
/**
 * Makes Box.BoxColor.None() readable: the property hands back BoxContainers, whose None returns
 * null.
 */
val Box.Companion.BoxColor get() = BoxContainers
/**
 * Only whether a container is given reaches the box. Box(Box.BoxColor.None()) gives OutOfBox with
 * overrideBackground false, and any non-null colour gives true.
 */
fun Box(container: BoxColor?) = Box(position = Box.BoxPosition.OutOfBox(overrideBackground = container != null))
fun Box.marginVertical(margin: Int) = setMarginVertical(margin)
fun Box.marginHorizontal(margin: Int) = setMarginHorizontal(margin)
fun Box.paddingVertical(padding: Int) = setPaddingVertical(padding)

/**
 * Only the loading flag is set; content and error take the constructor's defaults.
 */
fun <T> LoadState(loading: Boolean): LoadState<T> = LoadState(isLoading = loading)
fun <T> LoadState(loading: Boolean, content: T?, error: Throwable?) = LoadState(loading, content, error)
val LoadState<*>.loading get() = isLoading

/**
 * Lets a screen write FragmentDestination(key) { ... }, where the lambda creates the fragment with
 * a FragmentFactory receiver.
 */
operator fun FragmentDestination.Companion.invoke(key: String, creator: FragmentFactory.() -> Fragment) =
    FragmentDestination.create(key, creator = creator)

val Action.CommandFactory.BackCommand get() = Action.Back

fun ExternalDestinationCommandsFactory.openInCustomTab(url: String) = getCustomTabDestination(url)
fun ExternalDestinationCommandsFactory.composeEmail(address: String) = getComposeMessageCommand(address)

val DispatcherProvider.default get() = computation
fun Toolbar.navigationClicks() = getBackClicks()
fun <U> ContentDetailsViewModel<U, *>.uiState() = uiState

/** DetailedRowItem as the mappers build it: the row, with its end items under RowEndItem. */
object DetailedRowItems {
    /**
     * This is the full row form: clickable defaults to true and box to a plain Box(). A call whose
     * third positional argument is a Clause lands here, as the caption.
     */
    operator fun invoke(
        listId: String, startLabel: Clause, caption: Clause? = null, startImage: Image? = null,
        endItem: DetailedRowAdapter.Model.RowEndItem? = null, clickable: Boolean = true, box: Box = Box(),
    ) = DetailedRowAdapter.Model(listId, startLabel = startLabel, startImage = startImage, caption = caption,
        endItem = endItem, clickable = clickable, box = box)

    /**
     * This is the short form: a call whose third argument is a RowEndItem lands here instead.
     * Image, caption, clickability and box are left to the model.
     */
    operator fun invoke(id: String, startLabel: Clause, endItem: DetailedRowAdapter.Model.RowEndItem?) =
        DetailedRowAdapter.Model(id, startLabel = startLabel, endItem = endItem)

    /**
     * Lets mappers write DetailedRowItems.RowEndItem.RowEndSwitch(checked), and through
     * DetailedRowAdapters, DetailedRowAdapters.DetailedRowItem.RowEndItem.RowEndLabel(text).
     */
    val RowEndItem = RowEndItems
}

object RowEndItems {
    fun RowEndSwitch(checked: Boolean) = DetailedRowAdapter.Model.RowEndItem.Switch(checked)
    fun RowEndLabel(label: Clause) = DetailedRowAdapter.Model.RowEndItem.Label(label)
}

/** DetailedRowAdapter as the mappers name its row model. */
object DetailedRowAdapters { val DetailedRowItem = DetailedRowItems }

/** The sub header and spacer models as the mappers build them. */
object SubHeaders {
    /**
     * Calls that name listId, or that pass an end item or a box, reach this overload. Calls that
     * name id reach the next one, which leaves both to the model.
     */
    fun SubHeaderModel(listId: String, startLabel: Clause, endItem: SubHeaderDelegate.Model.EndItem? = null, box: Box = Box()) =
        SubHeaderDelegate.Model(listId, startLabel = startLabel, endItem = endItem, box = box)
    fun SubHeaderModel(id: String, startLabel: Clause) = SubHeaderDelegate.Model(id, startLabel = startLabel)
}

object BoxModels {
    fun BoxModel(listId: String, box: Box = Box()) = BoxDelegateAdapter.Model(listId, box)
}

/** The same, for mappers that name the row id `id`. */
object BoxModelsById {
    fun BoxModel(id: String, box: Box = Box()) = BoxDelegateAdapter.Model(id, box)
}

object BannerModels {
    fun BannerModel(id: String, image: Image?, title: Clause, subtitle: Clause?, endImage: Image?, box: Box) =
        BannerDelegateAdapter.Model(id, image, title, subtitle, endImage, box)
}
val BannerDelegateAdapter.clicks get() = getClicks()

/**
 * The four insets reach the drawable in left, right, top, bottom order, each 0 unless given.
 */
fun Image.LayeredImage.Factory.Layer(
    drawableRes: Int, tintColor: BoxColor? = null, leftInset: Float = 0f, rightInset: Float = 0f, topInset: Float = 0f, bottomInset: Float = 0f,
) = Image.LayeredImage.Drawable(drawableRes, tintColor, leftInset, rightInset, topInset, bottomInset)

fun dp(value: Int) = value.dp

/** A card background: the box stands on its own, with rounded corners. */
object BoxBackgrounds { fun Card(): Box.BoxPosition = Box.BoxPosition.Single() }
/**
 * With this, Box(Box.Background.Card()) builds a box in the Single position through the overload
 * below.
 */
val Box.Companion.Background get() = BoxBackgrounds
fun Box(background: Box.BoxPosition) = Box(position = background)

/**
 * This function has the same JVM signature as the extension below, hence that extension's JvmName.
 * Both hand the box and the optional divider to the list's own list call.
 */
fun <T : BoxItem> applyBoxToList(items: List<T>, box: Box, separator: Divider? = null) = items.list(box, separator)
@JvmName("applyBoxToItems")
fun <T : BoxItem> List<T>.applyBoxToList(box: Box, separator: Divider?) = list(box, separator)

/**
 * Each branch returns a list, so a load state folds straight into list items. The JvmName below
 * keeps this form and the extension form apart on the JVM.
 */
fun <T, R> fold(data: LoadState<T>, loading: () -> List<R>, content: (T, Throwable?) -> List<R>, error: (Throwable) -> List<R>) =
    data.fold(loading, content, error)

@JvmName("foldWithSuccess")
fun <T, R> LoadState<T>.fold(onLoading: () -> List<R>, onSuccess: (T, Throwable?) -> List<R>, onError: (Throwable) -> List<R>) =
    fold(onLoading, onSuccess, onError)

/**
 * Keeps the loading flag and the error, and transforms only non-null content. For example,
 * LoadState(true, 3, null).map { it * 2 } gives (true, 6, null), and null content skips transform.
 * mapCatching below turns an exception from transform into the error, with null content.
 */
fun <T, R> LoadState<T>.map(transform: (T) -> R?): LoadState<R> = LoadState(isLoading, content?.let(transform), error)

/** As map, with a failing transform kept as the state's error. */
fun <T, R> LoadState<T>.mapCatching(transform: (T) -> R?): LoadState<R> =
    try { map(transform) } catch (e: Exception) { LoadState(isLoading, null, e) }

val AccountSettings.notificationChannels get() = notificationsChannels
fun NotificationChecker.isEnabled() = isNotificationsEnabled()
val PermissionResult.Error.message get() = error
fun ExternalDestinationCommandsFactory.create() = getNotificationSettingsCommand()
/**
 * Ignores the factory and wraps the screen in a navigate command.
 */
fun Action.CommandFactory.External(screen: Screen) = Action.NavigateCommand(screen)

fun FragmentDestination.Companion.create(key: String, creator: FragmentFactory.() -> Fragment) = create(name = key, creator = creator)


fun Toolbar.backClicks() = getBackClicks()
/**
 * send and sendEvent are the same dispatch under two names.
 */
fun <E> ContentDetailsViewModel<*, E>.send(event: E) = dispatch(event)
fun <E> ContentDetailsViewModel<*, E>.sendEvent(event: E) = dispatch(event)
