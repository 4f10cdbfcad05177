/*
 * AccountViewModel drives the account screen: it merges the current player, the account settings
 * and the user's subscriptions into one reloadable flow and copies each emission into
 * AccountState. It also turns UI events into navigation, provider sign-in, a paid-content purchase
 * flow or a data-deletion sequence. Every event is handled inside launchTillClear, and some
 * handlers open a nested launchTillClear of their own. The delete-data flow works through one
 * bottom dialog whose loading flag setProgressVisible switches. Opening a link first waits for
 * DataSourceSet to deliver settled details.
 */
package app.fenrania.mobile.feature.account.ui.screens.account

import display.show
import account.domain.AccountSettingsRepository
import account.domain.ContentAccess
import account.domain.ContentAccess.PurchaseStatus.PurchaseCancelled
import account.domain.ContentAccess.PurchaseStatus.PurchaseSuccess
import account.domain.ContentAccess.PurchaseStatus.PurchasePreSuccess as PurchaseUnavailable
import account.domain.SubscriptionRepository
import account.domain.SyncRepository
import app.account.AccountSettingsUpdateRequest
import app.auth.flow.AuthInteractor
import app.auth.result.AuthMethod
import app.auth.result.AuthResult
import app.banner.ui.DetailedRowAdapter.Model as DetailedRowItem
import app.banner.ui.SignInOptionsAdapter.SignInModel.Provider
import app.flow.ReloadableFlow
import app.fenrania.mobile.feature.account.ui.screens.about.AboutContract
import app.fenrania.mobile.feature.account.ui.screens.account.AccountContract.AccountEffect
import app.fenrania.mobile.feature.account.ui.screens.account.AccountContract.AccountEvent
import app.fenrania.mobile.feature.account.ui.screens.account.AccountContract.AccountMapper
import app.fenrania.mobile.feature.account.ui.screens.account.AccountContract.AccountState
import app.fenrania.mobile.feature.account.ui.screens.advanced_settings.AdvancedSettingsContract
import app.fenrania.mobile.feature.account.ui.screens.link_account.LinkAccountScreenContract
import app.fenrania.mobile.feature.account.ui.screens.notifications.NotificationsSettingsContract
import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoContract
import app.fenrania.mobile.feature.account.ui.screens.download_settings.DownloadSettingsScreen
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.resources.R.string as ResourceIdsFour
import app.settings.LinksConfig
import app.text.Clause
import app.transition.Action
import app.navigation.fragment.ExternalCommand
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import app.viewmodel.BaseViewModel
import data.config.DataSourceSet
import deletedata.DeleteDataDialogFactory
import content.interactor.ContentSeriesRepository
import calvivik.navigation.FavoritesFeature
import messaging.MessageDisplayer
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

internal class AccountViewModel(
    mapper: AccountMapper,
    private val accountDialogMapper: DeleteDataDialogFactory,
    private val accountInteractor: AccountSettingsRepository,
    private val authInteractor: AuthInteractor,
    private val bottomDialog: BottomDialog,
    private val externalDestinationCommandsFactory: ExternalDestinationCommandsFactory,
    private val logoutInteractor: SyncRepository,
    private val messageDisplayer: MessageDisplayer,
    private val router: Router,
    private val subscriptionsInteractor: SubscriptionRepository,
    private val settingsInteractor: DataSourceSet,
    private val actionAvailabilityChecker: ContentAccess,
    private val categoryInteractor: ContentSeriesRepository,
) : BaseViewModel<AccountState, AccountEffect, AccountEvent>(mapper) {

    /**
     * Wrapping combine in ReloadableFlow lets handleCellClick call reload() after a successful
     * purchase. combine emits nothing until all three sources have emitted at least once. After
     * that, any change in one source emits a new Triple built from the latest value of each.
     */
    private val stateHolder = ReloadableFlow {
        combine(
            accountInteractor.observeCurrentPlayer(),
            accountInteractor.observeAccountSettings(),
            subscriptionsInteractor.observeUserSubscriptions()
        ) { user, settings, subscriptions ->
            Triple(user, settings, subscriptions)
        }
    }

    /**
     * The state is only filled once setupAccountObservable starts collecting here. Without it the
     * screen keeps the empty AccountState from createInitialState.
     */
    override fun onCreated() {
        super.onCreated()
        setupAccountObservable()
    }

    override fun createInitialState(): AccountState = AccountState()

    /**
     * Because every branch runs inside launchTillClear, suspend handlers such as openExternalLinks
     * and openPurchaseLinks can be called directly.
     */
    override fun onUiEvent(event: AccountEvent) {
        launchTillClear {
            when (event) {
                AccountEvent.LinkAccount -> openLinkAccount()
                is AccountEvent.CellClick -> handleCellClick(event.cell)
                is AccountEvent.AuthMethodClick -> handleAuthMethodClick(event.provider)
                AccountEvent.ShowPremium -> showPremium()
                AccountEvent.DeleteData -> handleDeleteData()
                AccountEvent.DismissDialog -> dismissDialog()
                AccountEvent.DeleteDataConfirmed -> handleDeleteDataConfirmed()
                AccountEvent.OpenExternalLinks -> openExternalLinks()
                AccountEvent.OpenPurchaseLinks -> openPurchaseLinks()
            }
        }
    }

    /**
     * Maps each sign-in provider one to one onto the AuthMethod with the same name.
     */
    private fun Provider.toAuthMethod() = when (this) {
        Provider.VK -> AuthMethod.VK
        Provider.GOOGLE -> AuthMethod.GOOGLE
        Provider.EMAIL -> AuthMethod.EMAIL
        Provider.FACEBOOK -> AuthMethod.FACEBOOK
        Provider.APPLE -> AuthMethod.APPLE
    }

    private fun rateAppDestination() = externalDestinationCommandsFactory.createRateAppDestination()

    private fun downloadsDestination() = FavoritesFeature.INSTANCE

    /**
     * Opens config.termsUrl. If withLinksConfig finds no config, nothing is navigated.
     */
    private suspend fun openExternalLinks() {
        withLinksConfig { config ->
            val externalDestinationCommand = externalDestinationCommandsFactory.create(config.termsUrl)
            router.navigate(
                action = Action.NavigateCommand(
                    screen = externalDestinationCommand
                )
            )
        }
    }

    /**
     * Opens config.privacyUrl. Like openExternalLinks, it does nothing when no config is
     * available.
     */
    private suspend fun openPurchaseLinks() {
        withLinksConfig { config ->
            val externalDestinationCommand = externalDestinationCommandsFactory.create(config.privacyUrl)
            router.navigate(
                action = Action.NavigateCommand(
                    screen = externalDestinationCommand
                )
            )
        }
    }

    /**
     * A cancelled sign-in is ignored, and an error is shown as a message. Only success navigates,
     * using ExternalCommand.ACCOUNT.
     */
    private fun handleAuthMethodClick(provider: Provider) = launchTillClear {
        when (val result = authInteractor.authorizeUsing(provider.toAuthMethod())) {
            is AuthResult.Cancelled -> Unit
            is AuthResult.Error -> messageDisplayer.show(result.error)
            is AuthResult.Success -> router.navigate(Action.NavigateToAccountCommand(ExternalCommand.ACCOUNT))
        }
    }

    /**
     * The cell is dispatched by its listId string. Any id not listed here makes error() throw an
     * IllegalStateException.
     */
    private fun handleCellClick(cell: DetailedRowItem) {
        when (cell.listId) {
            "LIST_ID_UNSAFE_SETTING_ITEM" -> launchTillClear {
                // The purchase result picks the branch. Success reloads stateHolder so that fresh
                // subscription data is emitted, cancellation does nothing, and PurchasePreSuccess
                // (imported as PurchaseUnavailable) toggles the safe-content setting.
                val purchaseStatus = actionAvailabilityChecker.purchase()
                when (purchaseStatus) {
                    PurchaseSuccess -> stateHolder.reload()
                    PurchaseCancelled -> Unit
                    PurchaseUnavailable -> {
                        // The caption carries the setting's current value. If it is not a Boolean,
                        // the block returns and nothing changes. Example: when caption is true,
                        // the request sends onlySafeContent = false.
                        val isSettingEnabled = cell.caption as? Boolean ?: return@launchTillClear
                        accountInteractor.updateCurrentPlayer(AccountSettingsUpdateRequest(onlySafeContent = !isSettingEnabled))
                        // The cached series are cleared only after the player update call has
                        // returned.
                        categoryInteractor.clearSeries()
                    }
                }
            }

            "LIST_ID_GENERAL_ADVANCED_SETTINGS" -> {
                router.navigate(Action.NavigateCommand(AdvancedSettingsContract.destination()))
            }

            "LIST_ID_ABOUT_APP_ITEM" -> {
                router.navigate(Action.NavigateCommand(AboutContract.destination()))
            }

            "LIST_ID_GENERAL_NOTIFICATIONS" -> {
                router.navigate(Action.NavigateCommand(NotificationsSettingsContract.destination()))
            }

            "LIST_ID_DOWNLOADS" -> {
                router.navigate(Action.NavigateCommand(downloadsDestination()))
            }

            "LIST_ID_DOWNLOAD_SETTINGS" -> {
                router.navigate(Action.NavigateCommand(DownloadSettingsScreen.destination()))
            }

            "LIST_ID_RATE_APP_ITEM" -> {
                router.navigate(Action.NavigateCommand(rateAppDestination()))
            }

            else -> error("Unknown model $cell")
        }
    }

    /**
     * Shows the delete-data dialog in its non-loading state. On confirmation, the same dialog type
     * is shown again with loading set to true.
     */
    private fun handleDeleteData() = launchTillClear {
        setProgressVisible(false)
    }

    /**
     * The order is: show loading, sync, refresh local data, then close the screen. An exception
     * from any of those three calls, navigate included, skips the rest and goes to onFailure.
     */
    private fun handleDeleteDataConfirmed() = launchTillClear {
        setProgressVisible(true)
        runCatching {
            logoutInteractor.sync()
            logoutInteractor.refreshLocalData()
            router.navigate(Action.CloseCommand)
        }.onSuccess {
            // On success, every bottom dialog is dismissed, which clears the loading dialog. Then
            // the localized data-deleted message is shown.
            bottomDialog.dismissAll()
            messageDisplayer.showClause(Clause.TextLocalisedClause(ResourceIdsFour.dataDeletedMessage))
        }.onFailure {
            // On failure, the dialog is reset to non-loading so the user can retry, and the
            // exception's message is passed to the displayer.
            setProgressVisible(false)
            messageDisplayer.show(it.message)
        }
    }

    private fun showPremium() {
        router.navigate(Action.NavigateToPremiumCommand(PremiumPromoContract.destination()))
    }

    private fun openLinkAccount() {
        router.navigate(Action.NavigateCommand(LinkAccountScreenContract.destination()))
    }

    private fun setupAccountObservable() {
        // Each emitted Triple is destructured, and all three state fields are replaced together in
        // a single updateState call.
        collectInIoScope(stateHolder.flow) { (user, settings, subscriptions) ->
            updateState {
                copy(
                    account = user,
                    settings = settings,
                    subscriptions = subscriptions
                )
            }
        }
    }

    /**
     * Builds a new dialog from the factory on each call, with the given loading flag.
     */
    private fun setProgressVisible(isProgressVisible: Boolean) {
        bottomDialog.show(
            accountDialogMapper.createDeleteDataDialog(
                isLoading = isProgressVisible
            )
        )
    }

    private fun dismissDialog() {
        bottomDialog.dismissAll()
    }

    /**
     * When the first settled state holds an exception and no value, the elvis return skips action.
     * In that case a link tap has no visible effect.
     */
    private suspend fun withLinksConfig(action: (LinksConfig) -> Unit) {
        // Waits for the first state that holds either a config or an error
        val linksConfig = settingsInteractor.getDetails()
            .first { it.value != null || it.exception != null }
            .value
            ?: return

        action(linksConfig)
    }
}
