/*
 * Gives the Account tab fragment shorter or uniform call forms for the shared types it uses. These
 * cover a destination() per settings screen, single-action navigation, external commands, message
 * display, adapter click flows, DI lookups, view-model state and events, and an items property on
 * MultiTypeAdapter. The screen component's builder comes from accountComponentBuilder and receives
 * the activity and fragment through from and lifecycleOwner. Once built, the component exposes its
 * view model factory, its activity event listeners and its bottom dialog component.
 */
package app.fenrania.mobile.feature.account.ui.screens.account

import app.fenrania.mobile.feature.account.ui.screens.about.AboutContract
import app.fenrania.mobile.feature.account.ui.screens.advanced_settings.AdvancedSettingsContract
import app.fenrania.mobile.feature.account.ui.screens.download_settings.DownloadSettingsScreen
import app.fenrania.mobile.feature.account.ui.screens.link_account.LinkAccountScreenContract
import app.fenrania.mobile.feature.account.ui.screens.notifications.NotificationsSettingsContract
import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoContract
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import app.text.Clause
import app.transition.Action
import app.banner.ui.BannerDelegateAdapter
import app.banner.ui.DetailedRowAdapter
import app.banner.ui.SignInOptionsAdapter
import app.banner.ui.SingleButtonAdapter
import app.banner.ui.TwoButtonAdapter
import adapter.ListItem
import app.adapter.MultiTypeAdapter
import app.banner.ui.ActionAdapter
import app.fenrania.mobile.framework.uikit.components.views.Toolbar
import app.viewmodel.ContentDetailsViewModel
import di.DiContainer
import lazy.ApiHolder
import app.banner.ui.TrackSelection
import com.google.android.material.appbar.AppBarLayout
import data.LoadState
import deletedata.DeleteDataDialogFactory
import display.MessageDisplayer
import display.show
import accountscreen.AccountScreenComponent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.fenrania.mobile.feature.account.ui.di.AccountUiApiComponent

// The account screens call the shared types under these names.
internal fun <T> LoadState(loading: Boolean): LoadState<T> = LoadState(isLoading = loading)

/**
 * The six settings contracts each name their destination factory differently; destination() gives
 * the account screen one name for all of them.
 */
internal fun AboutContract.AboutDestinations.destination() = createAboutDestination()
internal fun AdvancedSettingsContract.Companion.destination() = screen()
internal fun LinkAccountScreenContract.Companion.destination() = screen()
internal fun NotificationsSettingsContract.Companion.destination() = createScreen()
internal fun DownloadSettingsScreen.Companion.destination() = screen()
internal fun PremiumPromoContract.Companion.destination() = promoScreen()

internal val LoadState<*>.exception get() = error

/**
 * Spreads the single action into the router's vararg navigate. Member functions win over
 * extensions, so this call does not come back here.
 */
internal fun Router.navigate(action: Action) = navigate(*arrayOf(action))

internal fun ExternalDestinationCommandsFactory.createRateAppDestination() = getRateAppCommand()
/**
 * Builds the custom tab destination for url.
 */
internal fun ExternalDestinationCommandsFactory.create(url: String) = getCustomTabDestination(url)

internal fun MessageDisplayer.showClause(clause: Clause) = showText(clause)
/**
 * Only the throwable's message reaches the displayer, and Throwable.message can be null.
 */
internal fun MessageDisplayer.show(error: Throwable) = show(error.message)

// The fragment reads the adapters' click flows as functions.
internal fun SignInOptionsAdapter.clicks() = clicks
internal fun DetailedRowAdapter.events() = events
internal fun BannerDelegateAdapter.clicks() = getClicks()
internal fun SingleButtonAdapter.clicks() = clicks
internal fun TwoButtonAdapter.leftClicks() = leftClicks
internal fun TwoButtonAdapter.rightClicks() = rightClicks
/**
 * Button and action models keep their id as listId; these properties read it as id.
 */
internal val SingleButtonAdapter.SingleButtonModel.id get() = listId
internal fun Toolbar.clicks() = observeDelegates()
internal val ActionAdapter.ActionItemModel.id get() = listId

/**
 * apis is the container's holder map, and api asks a holder for its value.
 */
internal val DiContainer.apis get() = apiHolders
internal val ApiHolder<*>.api get() = get()
internal fun <U> ContentDetailsViewModel<U, *>.stateFlow() = uiState
internal fun <E> ContentDetailsViewModel<*, E>.onUiEvent(event: E) = dispatch(event)
/**
 * Each read builds a new list by calling getItem for every index below itemCount; for example,
 * three items give [getItem(0), getItem(1), getItem(2)]. Assigning calls updateItems with the new
 * list.
 */
internal var MultiTypeAdapter.items: List<ListItem>
    get() = List(itemCount, ::getItem)
    set(value) = updateItems(value)
internal fun TrackSelection.linkClicks() = linkClickFlow

// This AppBarLayout already lets setLifted decide once setLiftable(true) was called.
internal fun AppBarLayout.setLiftableOverrideEnabled(enabled: Boolean) = Unit

// The confirm button is disabled while the deletion runs.
internal fun DeleteDataDialogFactory.createDeleteDataDialog(isLoading: Boolean) = createDeleteDataDialog(canDeleteCachedData = !isLoading)

// The fragment builds and reads its screen component (accountscreen.AccountScreenComponent) in these forms.
internal val AccountUiApiComponent.accountComponentBuilder get() = accountScreenComponent()
/**
 * from and lifecycleOwner return whatever the builder's activity and fragment setters return.
 */
internal fun AccountScreenComponent.Builder.from(activity: FragmentActivity) = activity(activity)
internal fun AccountScreenComponent.Builder.lifecycleOwner(fragment: Fragment) = fragment(fragment)
internal val AccountScreenComponent.factory get() = viewModelFactory()
internal val AccountScreenComponent.listeners get() = activityEventListeners()
internal val AccountScreenComponent.bottomDialogComponent get() = bottomDialog()
