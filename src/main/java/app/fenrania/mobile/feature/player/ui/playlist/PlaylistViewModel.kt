/*
 * Keeps the domain state in step with three streams: the global player's playlist, the current
 * play state and the premium flag. It also handles the screen's events. A tapped item is found in
 * the current playlist by id, and the global player jumps to it and plays.
 */
package app.fenrania.mobile.feature.player.ui.playlist

import account.domain.SubscriptionRepository
import app.fenrania.mobile.feature.player.ui.playlist.PlaylistContract.DomainState
import app.fenrania.mobile.feature.player.ui.playlist.PlaylistContract.UiEvent
import app.fenrania.mobile.feature.player.ui.playlist.PlaylistContract.UiState
import app.navigation.fragment.Router
import app.player.event.LoadState
import app.player.global.GlobalPlayer
import app.transition.Action
import app.viewmodel.BaseViewModel
import app.viewmodel.StateMapper
import data.data
import itemsource.PlayStateObservable
import kotlinx.coroutines.flow.mapNotNull

/** The player's playlist: the current item, the ones after it, and a tap plays the tapped one. */
class PlaylistViewModel(
    mapper: StateMapper<DomainState, UiState>,
    private val globalPlayer: GlobalPlayer,
    private val router: Router,
    private val playStates: PlayStateObservable,
    private val subscriptions: SubscriptionRepository,
) : BaseViewModel<DomainState, UiState, UiEvent>(mapper) {

    init {
        launchCollect(globalPlayer.playlist()) { updateState { copy(playlist = it) } }
        // Only a PLAYING state sets the id. A null state or any other load state clears it to
        // null.
        launchCollect(playStates.observePlayState()) { state ->
            updateState { copy(playingAudioItemId = state?.takeIf { it.playState == LoadState.PLAYING }?.trackId) }
        }
        // Emissions without data are skipped, so the flag keeps its last value, which starts as
        // false.
        launchCollect(subscriptions.observeUserIsPremium().mapNotNull { it.data }) { updateState { copy(isPremiumUser = it) } }
    }

    // The player hands over its whole playlist at once, so every item is loaded.
    override fun createInitialState() = DomainState(null, newPageLoading = false, allItemsLoaded = true, playingAudioItemId = null, isPremiumUser = false)

    override fun onUiEvent(event: UiEvent) {
        when (event) {
            is UiEvent.AudioItemClicked -> tillClear {
                // This is -1 when the playlist is null or has no item with the tapped id, and then
                // nothing plays. With duplicate ids the first one wins. For example, tapping the
                // third item gives 2, so skipTo(2) runs before play().
                val index = currentState.playlist?.items?.indexOfFirst { it.id == event.item.id } ?: -1
                if (index >= 0) {
                    globalPlayer.skipTo(index)
                    globalPlayer.play()
                }
            }
            UiEvent.NavigationButtonClick -> router.navigate(Action.Back)
            UiEvent.PageEndReached -> Unit
        }
    }
}
