/*
 * Drives a story reader screen by streaming the story, its text tracks, the reader presets and the
 * reader settings from ReaderInteractor into one domain state, and by turning user actions into
 * navigation, bottom-dialog changes, content actions and analytics calls. UI actions reach
 * onUiEvent, which runs each handler in a coroutine started with launchTillClear. Color,
 * font-family and text-size changes are gated by the premium flag in the presets, handed to the
 * interactor, and then pushed into the open settings dialog. Results from the rating, favorite and
 * mark-as-read flows are shown as a success message or an error.
 */
package app.fenrania.mobile.feature.reader.ui

import display.showMessage
import display.showError
import rating.MarkContentAction
import rating.RateContentAction
import analytics.ContentApi
import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction
import app.fenrania.mobile.feature.reader.api.ReaderDestination
import app.fenrania.mobile.feature.reader.ui.ReaderContract.ReaderAction
import app.fenrania.mobile.feature.reader.ui.ReaderContract.DomainState as ReaderDomainState
import app.fenrania.mobile.feature.reader.ui.ReaderContract.ReaderMenuAction
import app.fenrania.mobile.feature.reader.ui.ReaderContract.State as ReaderUiState
import app.fenrania.mobile.feature.report.api.ReportDestination
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import content.kind.ContentType
import app.dialog.state.DialogState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import display.MessageDisplayer
import app.navigation.fragment.ExternalDestinationCommandsFactory
import app.navigation.fragment.Router
import app.fenrania.presets.FontSizeStep
import app.fenrania.presets.Preset
import reader.ReaderInteractor
import app.reader.actions.MarkAsReadAction
import resources.R.drawable as Images
import resources.R.string as Strings
import app.common.result.Result
import track.TrackText
import app.transition.Action
import app.banner.ui.FontItemAdapter.FontFamily
import app.viewmodel.BaseViewModel

/**
 * View model for one story, and optionally one track, as chosen by the injected
 * ReaderDestination.Configuration; the state mapper turns the domain state into the UI state.
 */
class ReaderViewModel(
    stateMapper: ReaderContract.ReaderViewModel,
    private val bottomDialog: BottomDialog,
    private val bottomDialogFactory: ReaderMenuBuilder,
    private val configuration: ReaderDestination.Configuration,
    private val externalDestinationCommandsFactory: ExternalDestinationCommandsFactory,
    private val markAsReadAction: MarkAsReadAction,
    private val messageDisplayer: MessageDisplayer,
    private val readerInteractor: ReaderInteractor,
    private val router: Router,
    private val showRateDialogAction: ShowRateDialogAction,
    private val markContentAction: MarkContentAction,
    private val rateContentAction: RateContentAction,
    private val contentAnalyticsInteractor: ContentApi,
) : BaseViewModel<ReaderDomainState, ReaderUiState, ReaderAction>(stateMapper) {

    /**
     * Observers start at construction. The analytics stream skips states without a track and
     * reports reader-started once for each distinct track id, so repeated state updates for the
     * same track do not report again.
     */
    init {
        observeScreenData()
        launchTillClear {
            state.mapNotNull { it.track?.id }
                .distinctUntilChanged()
                .onEach { trackId -> contentAnalyticsInteractor.reportReaderStarted(trackId) }
                .collect()
        }
    }

    fun handle(action: ReaderAction) = dispatch(action)

    /**
     * Nothing is loaded yet, so handlers that need the track, story or presets do nothing until
     * the observers fill these fields.
     */
    override fun createInitialState() = ReaderDomainState(
        track = null,
        story = null,
        readerPresets = null,
    )

    override fun onUiEvent(event: ReaderAction) {
        launchTillClear {
            when (event) {
                is ReaderAction.NavigationIconClick -> navigateBack()
                is ReaderAction.BottomTabActionClick -> handleBottomTabClick(event.id)
                is ReaderAction.ColorPresetSelected -> handleColorPresetSelected(event.preset)
                is ReaderAction.DecreaseTextSizeClicked -> handleDecreaseTextSizeClicked()
                is ReaderAction.ChangeFontClicked -> handleFontFamilyClicked(event.fontFamily)
                is ReaderAction.IncreaseTextSizeClicked -> handleIncreaseTextSizeClicked()
                is ReaderAction.MenuFavoriteActionClick -> handleMenuFavoriteActionClick()
                is ReaderAction.MenuMoreActionClick -> handleMenuMoreActionClick()
                is ReaderAction.MoreMenuActionClick -> handleMoreMenuAction(event.action)
                is ReaderAction.ReaderHeaderClick -> handleReaderHeaderClick(event.track)
                is ReaderAction.ReaderRatingChanged -> handleReaderRatingChanged(event.rating)
                is ReaderAction.PageEndReached -> {
                    state.mapNotNull { it.track?.id }
                        .distinctUntilChanged()
                        .onEach { trackId -> contentAnalyticsInteractor.reportReaderFinished(trackId) }
                        .collect()
                }
            }
        }
    }

    private fun navigateBack() {
        router.navigate(Action.Back)
    }

    /**
     * Ids other than these three are ignored without any feedback.
     */
    private suspend fun handleBottomTabClick(id: String) {
        when (id) {
            "TAB_ID_RATE" -> handleRateClick()
            "TAB_ID_SETTINGS" -> handleSettingsClick()
            "TAB_ID_SHARE" -> handleShareClick()
        }
    }

    private suspend fun handleColorPresetSelected(preset: Preset) {
        // Selecting the preset that is already applied does nothing, not even the premium promo;
        // only a change in text or background color goes on to the premium check.
        if (stateValue.currentReaderSettings.textColor != preset.textColor ||
            stateValue.currentReaderSettings.backgroundColor != preset.backgroundColor
        ) {
            withPremiumFeatures {
                // The premium check reads this same field, so the guard mainly gives a non-null
                // value for building the dialog.
                val readerPresets = stateValue.readerPresets ?: return@withPremiumFeatures

                val settings = stateValue.currentReaderSettings.copy(
                    backgroundColor = preset.backgroundColor,
                    textColor = preset.textColor,
                )
                // The dialog is built from the local settings copy, because this method does not
                // update stateValue, which still holds the old colors.
                readerInteractor.putSettings(settings)

                bottomDialog.update(
                    bottomDialogFactory.createSettingsDialog(
                        readerPresets,
                        settings
                    )
                )
            }
        }
    }

    /**
     * Example: at text size 14, the lookup asks for step 13 in the current font family.
     */
    private suspend fun handleDecreaseTextSizeClicked() {
        withPremiumFeatures {
            val readerPresets = stateValue.readerPresets ?: return@withPremiumFeatures

            val currentReaderSettings = stateValue.currentReaderSettings
            // FontSizeStep.find returns null past the smallest size for this family, and the click
            // is then ignored.
            val fontSizeStep = FontSizeStep.find(
                currentReaderSettings.textStyle.size - 1,
                currentReaderSettings.textStyle.fontFamily
            ) ?: return@withPremiumFeatures

            val settings = currentReaderSettings.copy(
                textStyle = fontSizeStep
            )
            readerInteractor.putSettings(settings)

            bottomDialog.update(
                bottomDialogFactory.createSettingsDialog(
                    readerPresets,
                    settings
                )
            )
        }
    }

    private suspend fun handleFontFamilyClicked(fontFamily: FontFamily) {
        // Clicking the family already in use does nothing, not even the premium promo.
        if (stateValue.currentReaderSettings.textStyle.fontFamily != fontFamily) {
            withPremiumFeatures {
                val readerPresets = stateValue.readerPresets ?: return@withPremiumFeatures

                val currentReaderSettings = stateValue.currentReaderSettings
                // The current size is kept and looked up in the new family; if that family has no
                // step at this size, the click changes nothing.
                val fontSizeStep = FontSizeStep.find(
                    currentReaderSettings.textStyle.size,
                    fontFamily
                ) ?: return@withPremiumFeatures

                val settings = currentReaderSettings.copy(
                    textStyle = fontSizeStep
                )
                readerInteractor.putSettings(settings)

                bottomDialog.update(
                    bottomDialogFactory.createSettingsDialog(
                        readerPresets,
                        settings
                    )
                )
            }
        }
    }

    /**
     * Example: at text size 14, the lookup asks for step 15 in the current font family.
     */
    private suspend fun handleIncreaseTextSizeClicked() {
        withPremiumFeatures {
            val readerPresets = stateValue.readerPresets ?: return@withPremiumFeatures

            val currentReaderSettings = stateValue.currentReaderSettings
            // Past the largest size for this family FontSizeStep.find returns null and nothing
            // changes.
            val fontSizeStep = FontSizeStep.find(
                currentReaderSettings.textStyle.size + 1,
                currentReaderSettings.textStyle.fontFamily
            ) ?: return@withPremiumFeatures

            val settings = currentReaderSettings.copy(
                textStyle = fontSizeStep
            )
            readerInteractor.putSettings(settings)

            bottomDialog.update(
                bottomDialogFactory.createSettingsDialog(
                    readerPresets,
                    settings
                )
            )
        }
    }

    /**
     * Does nothing until a track has loaded. A Completed result shows its success message, a
     * Failure shows its error, and any other Result variant is ignored.
     */
    private fun handleMarkAsReadAction() {
        stateValue.track?.let {
            markAsReadAction.markAsRead(it).collectInScope {
                when (it) {
                    is Result.Completed -> messageDisplayer.showMessage(it.result.successMessage)
                    is Result.Failure -> messageDisplayer.showError(it.error.message)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Favoriting works on the loaded story, so the click is ignored while the story is still null.
     */
    private fun handleMenuFavoriteActionClick() {
        stateValue.story?.let {
            markContentAction.execute(it).collectInScope {
                when (it) {
                    is Result.Completed -> messageDisplayer.showMessage(it.result.successMessage)
                    is Result.Failure -> messageDisplayer.showError(it.error.message)
                    else -> Unit
                }
            }
        }
    }

    /**
     * The menu is built for the loaded track; before the tracks arrive the click has no effect.
     */
    private fun handleMenuMoreActionClick() {
        stateValue.track?.let {
            bottomDialog.show(bottomDialogFactory.createMenuDialog(it))
        }
    }

    private suspend fun handleMoreMenuAction(action: ReaderMenuAction) {
        // Open bottom dialogs, including the menu that sent this action, are closed before the
        // chosen action runs.
        bottomDialog.dismissAll()

        when (action) {
            ReaderMenuAction.MARK_AS_READ -> handleMarkAsReadAction()
            ReaderMenuAction.RATE -> handleRateClick()
            ReaderMenuAction.REPORT_ISSUE -> handleReportIssueClick()
            ReaderMenuAction.SHARE -> handleShareClick()
        }
    }

    /**
     * Nothing happens before the story loads. The dialog starts from the user's stored rating for
     * the story.
     */
    private suspend fun handleRateClick() {
        stateValue.story?.let { story ->
            val configuration = ShowRateDialogAction.Configuration(
                titleResId = Strings.rateDialogTitle,
                currentRating = story.userRating,
                contentType = ContentType.STORY,
                contentId = story.id,
            )
            // Only a failure is surfaced, as an error message; a successful outcome shows nothing
            // here.
            showRateDialogAction.execute(configuration)
                .exceptionOrNull()
                ?.let { messageDisplayer.showError(it.message) }
        }
    }

    private fun handleReaderHeaderClick(track: TrackText) {
        // A null or empty source link means the header click is ignored.
        if (!track.sourceLink.isNullOrEmpty()) {
            router.navigate(
                Action.NavigateCommand(
                    externalDestinationCommandsFactory.createExternalDestination(
                        track.sourceLink
                    )
                )
            )
        }
    }

    private fun handleReaderRatingChanged(rating: Int) {
        // The story id comes from the destination configuration, not from the loaded story, so
        // rating works even before the story loads.
        val params = RateContentAction.Params(
            contentType = ContentType.STORY,
            contentId = configuration.storyId,
            rating = rating,
        )
        rateContentAction.execute(params).collectInScope {
            when (it) {
                is Result.Completed -> messageDisplayer.showMessage(it.result.successMessage)
                is Result.Failure -> messageDisplayer.showError(it.error.message)
                else -> Unit
            }
        }
    }

    private fun handleReportIssueClick() {
        // The report screen is opened for the story id from the destination configuration, with
        // the content type fixed to STORY.
        val destination = ReportDestination(
            configuration = ReportDestination.Configuration(
                id = configuration.storyId,
                contentType = ContentType.STORY,
            )
        )
        router.navigate(Action.NavigateToPremiumCommand(destination))
    }

    private fun handleSettingsClick() {
        val readerPresets = stateValue.readerPresets ?: return
        val currentReaderSettings = stateValue.currentReaderSettings
        bottomDialog.show(
            bottomDialogFactory.createSettingsDialog(
                readerPresets,
                currentReaderSettings
            )
        )
    }

    private fun handleShareClick() = launchTillClear {
        // If the story has not loaded yet, the shared title is the empty string while the story id
        // is still passed.
        router.navigate(
            Action.NavigateCommand(
                externalDestinationCommandsFactory.createShareDestination(
                    configuration.storyId,
                    stateValue.story?.title ?: ""
                )
            )
        )
    }

    // Runs the block only when premium reader features are available, otherwise shows the premium promo.
    private suspend fun withPremiumFeatures(block: suspend () -> Unit) {
        // Presets that have not loaded yet count as not available, so a settings click before they
        // arrive shows the promo.
        val isDeInjectionPremiumAvailable = stateValue.readerPresets?.premiumFeaturesAvailable == true
        if (isDeInjectionPremiumAvailable) {
            block()
        } else {
            showPremiumPromo()
        }
    }

    private fun showPremiumPromo() {
        // Open bottom dialogs are closed first so the promo dialog is not shown beneath them.
        bottomDialog.dismissAll()
        router.navigate(Action.ShowDialog(DialogState.PremiumPromo()))
    }

    /**
     * Emissions whose value is null are dropped, so state keeps the last non-null settings instead
     * of being cleared.
     */
    private fun observeCurrentReaderSettings() = readerInteractor
        .observeSettings()
        .mapNotNull { it.value }

    private fun observeReaderPresets() = readerInteractor.observeReaderPresets()

    /**
     * Starts four independent collectors, each writing its own field of the domain state, plus a
     * fifth that reacts to the combined state.
     */
    private fun observeScreenData() {
        observeStory().collectInScope { story ->
            updateState { copy(story = story) }
        }
        observeStoryTracks().collectInScope { storyTracks ->
            updateState {
                // Picks the first text track when no track id is configured, otherwise the track
                // with the configured id; first throws if no text track matches, so the list must
                // contain one.
                copy(track = storyTracks
                    .text
                    .first { track -> configuration.trackId == null || track.id == configuration.trackId }
                )
            }
        }
        observeReaderPresets().collectInScope {
            updateState { copy(readerPresets = it) }
        }
        observeCurrentReaderSettings().collectInScope {
            updateState { copy(currentReaderSettings = it) }
        }
        // On every state change after the presets exist, a freshly built settings dialog is passed
        // to bottomDialog.update, so the dialog follows settings coming from the interactor.
        state.collectInScope { state ->
            val presets = state.readerPresets ?: return@collectInScope
            val settings = state.currentReaderSettings
            bottomDialog.update(bottomDialogFactory.createSettingsDialog(presets, settings))
        }
    }

    /**
     * Both story and tracks are keyed by the configured story id, not by the track id.
     */
    private fun observeStory() = readerInteractor.observeStory(configuration.storyId)

    private fun observeStoryTracks() = readerInteractor.observeStoryTracks(configuration.storyId)
}
