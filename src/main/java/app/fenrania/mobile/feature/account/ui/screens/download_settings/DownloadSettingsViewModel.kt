/*
 * Drives the download settings screen by keeping a domain state that holds the loaded account
 * settings, the downloads size and a premium flag, and by turning clicks into settings updates,
 * dialogs or navigation. Account settings are observed from construction, while the downloads size
 * and premium status are fetched each time the screen is shown. Every click except back is gated
 * on the premium flag, and non-premium users get a promo dialog instead. Toggle and quality clicks
 * copy the current settings, send an update request, and write the chosen settings back into state
 * only after the request succeeds. Clearing downloads goes through a bottom dialog whose confirm
 * button clears them and refetches the size.
 */
package app.fenrania.mobile.feature.account.ui.screens.download_settings

import display.show
import account.domain.AccountSettingsRepository
import account.domain.SubscriptionRepository
import app.account.AccountSettingsUpdateRequest
import audio.DownloadAudioQuality
import app.banner.ui.BoxRowDelegate as BoxRow
import app.banner.ui.DetailedRowAdapter as DetailedRow
import app.banner.ui.SingleButtonAdapter as SingleButton
import app.dialog.builder.ClearDownloadsDialogBuilder
import app.dialog.state.DialogState
import logging.Logger
import display.MessageDisplayer
import app.navigation.fragment.Router
import app.fenrania.mobile.feature.account.ui.screens.download_settings.DownloadSettingsScreen.DomainState
import app.fenrania.mobile.feature.account.ui.screens.download_settings.DownloadSettingsScreen.UiAction
import app.fenrania.mobile.feature.account.ui.screens.download_settings.DownloadSettingsScreen.UiState
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.player.global.GlobalPlayer
import app.resources.R.string as ResourceIdsFour
import settings.AccountSettings
import app.text.Clause
import app.transition.Action
import app.viewmodel.BaseViewModel
import app.viewmodel.StateMapper
import data.LoadState
import data.RefreshStrategy
import kotlinx.coroutines.Job
import display.showError
import app.fenrania.mobile.feature.account.ui.screens.*

internal class DownloadSettingsViewModel(
    private val accountInteractor: AccountSettingsRepository,
    private val clearDownloadsBottomDialogFactory: ClearDownloadsDialogBuilder,
    private val router: Router,
    private val bottomDialog: BottomDialog,
    private val globalPlayer: GlobalPlayer,
    private val messageDisplayer: MessageDisplayer,
    private val subscriptionsInteractor: SubscriptionRepository,
    stateMapper: StateMapper<DomainState, UiState>
) : BaseViewModel<DomainState, UiState, UiAction>(stateMapper) {

    // Holds the latest downloads-size fetch so that a new fetch cancels the old one; without this
    // an older, slower result could overwrite the size fetched after downloads were cleared.
    private var downloadsSizeJob: Job? = null

    init {
        // Observation begins as soon as the view model is built, before the screen is shown, so
        // settings can already be loading when the first state is mapped.
        observeAccountSettings()
    }

    override fun onUiEvent(event: UiAction) {
        launchTillClear {
            when (event) {
                is UiAction.BackClick -> router.navigate(Action.Back)
                is UiAction.ButtonClick -> {
                    // The premium flag starts false and only turns true once the observation
                    // started in onScreenShown emits content true, so clicks made before that
                    // emission show the promo dialog.
                    if (stateValue.isPremiumUser) {
                        handleButtonClick(event.model)
                    } else {
                        router.navigate(Action.ShowDialog(DialogState.PremiumPromo()))
                    }
                }
                is UiAction.CellClick -> {
                    if (stateValue.isPremiumUser) {
                        handleToggleClick(event.model)
                    } else {
                        router.navigate(Action.ShowDialog(DialogState.PremiumPromo()))
                    }
                }
                is UiAction.RowClick -> {
                    if (stateValue.isPremiumUser) {
                        handleQualityClick(event.model)
                    } else {
                        router.navigate(Action.ShowDialog(DialogState.PremiumPromo()))
                    }
                }
            }
        }
    }

    // Settings start as a loading LoadState with no content, and the premium flag starts false, so
    // the screen is treated as non-premium until told otherwise.
    override fun createInitialState() = DomainState(LoadState(loading = true), null, false)

    override fun onScreenShown() {
        super.onScreenShown()
        // Runs on every show, so a size changed while the screen was away is refetched.
        updateDownloadsSize()
        // Comparing with true maps both null content (not loaded yet or failed) and false to
        // non-premium.
        collectInScope(subscriptionsInteractor.observeUserIsPremium(RefreshStrategy.RefreshIfMemoryEmpty)) { premiumState ->
            setState { copy(isPremiumUser = premiumState.content == true) }
        }
    }

    private suspend fun handleButtonClick(model: SingleButton.SingleButtonModel) {
        // Cancel only closes the dialog, confirm closes it before clearing, and any other id does
        // nothing.
        when (model.listId) {
            "CANCEL_BUTTON_ITEM_ID" -> bottomDialog.dismissAll()
            "CONFIRM_BUTTON_ITEM_ID" -> {
                bottomDialog.dismissAll()

                // On success a message is shown and the size is refetched; on failure the error is
                // logged and its message shown, and the stored size is left unchanged.
                globalPlayer.clearDownloads().fold(
                    onSuccess = {
                        messageDisplayer.show(Clause.TextLocalisedClause(ResourceIdsFour.downloadsCleared))
                        updateDownloadsSize()
                    },
                    onFailure = {
                        Logger.error(it, "")
                        messageDisplayer.showError(it.message)
                    }
                )
            }
            else -> {

            }
        }
    }

    private fun handleToggleClick(model: DetailedRow.Model) {
        // Toggles do nothing until settings content has loaded, because the update is built from a
        // copy of it.
        val accountSettings = stateValue.accountSettings.content ?: return

        // Each toggle flips exactly one boolean, for example wifiOnlyDownloads true becomes false,
        // while every other setting carries over unchanged.
        val updated = when (model.listId) {
            "AUTO_LOAD_FAVOURITE_ITEM_ID" ->
                accountSettings.copy(downloadFavorites = !accountSettings.downloadFavorites)

            "WIFI_ONLY_ITEM_ID" ->
                accountSettings.copy(wifiOnlyDownloads = !accountSettings.wifiOnlyDownloads)

            "DELETE_LISTENED_ITEM_ID" ->
                accountSettings.copy(listenedDeleteCache = !accountSettings.listenedDeleteCache)

            "CLEAR_DOWNLOADS_ITEM_ID" -> {
                // This id opens the confirmation dialog instead of changing a setting, and the
                // clearing itself happens in handleButtonClick on confirm.
                bottomDialog.show(clearDownloadsBottomDialogFactory.buildDialog())
                return
            }

            else -> return
        }

        updateSettings(updated)
    }

    private fun handleQualityClick(model: BoxRow.Model) {
        val accountSettings = stateValue.accountSettings.content ?: return

        // Choosing the quality that is already set still sends an update request.
        val quality = when (model.listId) {
            "LOW_QUALITY_ITEM_ID" -> DownloadAudioQuality.LOW
            "MEDIUM_QUALITY_ITEM_ID" -> DownloadAudioQuality.MEDIUM
            "HIGH_QUALITY_ITEM_ID" -> DownloadAudioQuality.HIGH
            else -> return
        }

        updateSettings(
            accountSettings.copy(downloadAudioQuality = quality)
        )
    }

    private fun observeAccountSettings() {
        collectInScope(accountInteractor.observeAccountSettings()) { state ->
            setState {
                // A failure while mapping the content is kept as the state's error
                val settingsState: LoadState<AccountSettings> = try {
                    LoadState(
                        loading = state.loading,
                        content = state.content?.requireValue(),
                        error = state.error
                    )
                } catch (e: Throwable) {
                    LoadState(loading = state.loading, content = null, error = e)
                }
                copy(accountSettings = settingsState)
            }
        }
    }

    private fun updateDownloadsSize() {
        downloadsSizeJob?.cancel()
        // The Job returned here is stored so the next call can cancel it.
        downloadsSizeJob = launchTillClear {
            globalPlayer.fetchDownloadsSize().onSuccess { ptr ->
                setState { copy(downloadsSize = ptr) }
            }
        }
    }

    private fun updateSettings(settings: AccountSettings) {
        launchTillClear {
            // The request carries all six fields of the settings, not just the changed one, so
            // listenedDeleteFavorite and rememberFilterChoice, which this screen never edits, are
            // passed through as they are.
            accountInteractor.updateCurrentPlayer(
                AccountSettingsUpdateRequest(
                    downloadAudioQuality = settings.downloadAudioQuality,
                    wifiOnlyDownloads = settings.wifiOnlyDownloads,
                    listenedDeleteCache = settings.listenedDeleteCache,
                    listenedDeleteFavorite = settings.listenedDeleteFavorite,
                    downloadFavorites = settings.downloadFavorites,
                    rememberFilterChoice = settings.rememberFilterChoice
                )
            ).onFailure {
                // Returning here leaves the previous settings in state, so the control keeps
                // showing its old value.
                messageDisplayer.showError(it.message)
                return@launchTillClear
            }

            // The local state takes the chosen settings once the update request succeeded. It is
            // only filled in when content was already loaded, so a null stays null.
            setState {
                // The state is read when the update is applied, not when the click happened, so it
                // reflects any emission from the settings observation in between.
                val currentSettings = stateValue.accountSettings
                // A failure while mapping the content is kept as the state's error
                val updatedSettings: LoadState<AccountSettings> = try {
                    LoadState(
                        loading = currentSettings.loading,
                        content = currentSettings.content?.let { settings },
                        error = currentSettings.error
                    )
                } catch (e: Throwable) {
                    LoadState(loading = currentSettings.loading, content = null, error = e)
                }
                copy(accountSettings = updatedSettings)
            }
        }
    }
}
