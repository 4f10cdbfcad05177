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
import data.LoadState
import display.MessageDisplayer

// The account screens call the shared types under these names.
internal fun <T> LoadState(loading: Boolean): LoadState<T> = LoadState(isLoading = loading)

internal fun AboutContract.AboutDestinations.destination() = createAboutDestination()
internal fun AdvancedSettingsContract.Companion.destination() = screen()
internal fun LinkAccountScreenContract.Companion.destination() = screen()
internal fun NotificationsSettingsContract.Companion.destination() = createScreen()
internal fun DownloadSettingsScreen.Companion.destination() = screen()
internal fun PremiumPromoContract.Companion.destination() = promoScreen()

internal val LoadState<*>.exception get() = error

internal fun Router.navigate(action: Action) = navigate(*arrayOf(action))

internal fun ExternalDestinationCommandsFactory.createRateAppDestination() = getRateAppCommand()
internal fun ExternalDestinationCommandsFactory.create(url: String) = getCustomTabDestination(url)

internal fun MessageDisplayer.showClause(clause: Clause) = showText(clause)
internal fun MessageDisplayer.show(message: String?) = showText(message?.let { Clause.TextClause(it) })
internal fun MessageDisplayer.show(error: Throwable) = show(error.message)

// The fragment reads the adapters' click flows as functions.
internal fun SignInOptionsAdapter.clicks() = clicks
internal fun DetailedRowAdapter.events() = events
internal fun BannerDelegateAdapter.clicks() = getClicks()
internal fun SingleButtonAdapter.clicks() = clicks
internal fun TwoButtonAdapter.leftClicks() = leftClicks
internal fun TwoButtonAdapter.rightClicks() = rightClicks
internal val SingleButtonAdapter.SingleButtonModel.id get() = listId
