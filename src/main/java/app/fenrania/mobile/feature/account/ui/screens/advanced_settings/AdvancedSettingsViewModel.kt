/*
 * Drives the advanced settings screen. It starts in a loading state, subscribes to account
 * settings once created, and stores each emitted load state for the mapper to render. A row click
 * flips one setting chosen by listId and sends a full update request. The toggled value reaches
 * state only after the repository reports success. Switching remember filter choice on also clears
 * the filters.
 */
package app.fenrania.mobile.feature.account.ui.screens.advanced_settings

import display.show
import app.banner.ui.DetailedRowAdapter
import app.account.AccountSettingsUpdateRequest
import account.domain.AccountSettingsRepository
import app.navigation.fragment.Router
import app.transition.Action as NavigationCommand
import app.fenrania.mobile.feature.filters.api.FiltersInteractor
import app.viewmodel.BaseViewModel
import app.viewmodel.StateMapper
import data.LoadState
import display.MessageDisplayer
import settings.AccountSettings
import app.fenrania.mobile.feature.account.ui.screens.*

class AdvancedSettingsViewModel(
    private val accountInteractor: AccountSettingsRepository,
    private val router: Router,
    private val messageDisplayer: MessageDisplayer,
    private val filtersInteractor: FiltersInteractor,
    stateMapper: StateMapper<AdvancedSettingsContract.DomainState, AdvancedSettingsContract.UiState>
) : BaseViewModel<AdvancedSettingsContract.DomainState, AdvancedSettingsContract.UiState, AdvancedSettingsContract.Action>(
    stateMapper
) {

    // Starting as loading makes the mapper show placeholder rows until the first emission arrives.
    override fun createInitialState(): AdvancedSettingsContract.DomainState {
        return AdvancedSettingsContract.DomainState(
            accountSettings = LoadState(isLoading = true)
        )
    }

    override fun onCreated() {
        super.onCreated()
        observeAccountSettings()
    }

    override fun onUiEvent(action: AdvancedSettingsContract.Action) {
        when (action) {
            is AdvancedSettingsContract.Action.CellClick -> onCellClick(action.model)
            is AdvancedSettingsContract.Action.BackClick -> router.navigate(NavigationCommand.Back)
        }
    }

    private fun observeAccountSettings() {
        // Each emission replaces the whole load state. map unwraps each emitted item's value into
        // plain AccountSettings.
        accountInteractor.observeAccountSettings()
            .collectInIoScope { data ->
                updateState { copy(accountSettings = data.map { it.value }) }
            }
    }

    private fun onCellClick(model: DetailedRowAdapter.Model) {
        // Clicks made before any settings are loaded are ignored, because there is no current
        // value to flip.
        val settings = stateValue.accountSettings.value ?: return
        // These literals equal the mapper's private content ids. Any other id, such as a header's,
        // does nothing.
        when (model.listId) {
            "AUTO_DELETE_FROM_FAVOURITE_ITEM_ID" -> {
                updateSettings(
                    settings.copy(listenedDeleteFavorite = !settings.listenedDeleteFavorite)
                )
            }

            "REMEMBER_FILTER_CHOICE_ITEM_ID" -> {
                // The new value is computed once, so the update and the filter clearing agree. For
                // example, going from false to true saves true and clears the filters.
                // clearFilters runs immediately and does not wait for the update result.
                val newValue = !settings.rememberFilterChoice
                updateSettings(settings.copy(rememberFilterChoice = newValue))
                if (newValue) filtersInteractor.clearFilters()
            }
        }
    }

    // The request copies every field from the given settings, so unchanged settings are sent again
    // with their current values.
    private fun updateSettings(settings: AccountSettings) {
        launchTillClear {
            val updateRequest = AccountSettingsUpdateRequest(
                downloadAudioQuality = settings.downloadAudioQuality,
                wifiOnlyDownloads = settings.wifiOnlyDownloads,
                listenedDeleteCache = settings.listenedDeleteCache,
                listenedDeleteFavorite = settings.listenedDeleteFavorite,
                downloadFavorites = settings.downloadFavorites,
                rememberFilterChoice = settings.rememberFilterChoice
            )
            // The new settings are written into state only when the update succeeds, so the switch
            // keeps its previous value after the failure message.
            accountInteractor.updateCurrentPlayer(updateRequest)
                .onSuccess { updateState { copy(accountSettings = stateValue.accountSettings.map { settings }) } }
                .onFailure { messageDisplayer.show(it.message) }
        }
    }
}
