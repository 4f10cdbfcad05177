/*
 * Declares the screen's contract: the user Actions, the DomainState the screen holds and the
 * UiState it renders. The Presenter is the StateMapper that turns a DomainState into a UiState.
 * The companion supplies the destination that builds CalviVikFragment under a fixed key.
 */
package app.fenrania.mobile.feature.calvivik.ui

import app.fenrania.mobile.feature.calvivik.ui.CalviVikContract.DomainState
import app.fenrania.mobile.feature.calvivik.ui.CalviVikContract.UiState
import app.story.model.Story
import app.viewmodel.StateMapper
import data.LoadState
import adapter.ListItem
import itemsource.PlayStateObservable.AudioItemPlayState as PlayState
import app.navigation.fragment.FragmentDestination

interface CalviVikContract {

    companion object {
        // Navigation destination that opens the downloaded stories screen
        fun favoritesBox() = FragmentDestination(
            key = KEY_FAVORITES,
            create = { CalviVikFragment() }
        )

        private const val KEY_FAVORITES = "KEY_FAVORITES"
    }

    /**
     * Each case is one user event from the screen, and the item clicks carry the Story they
     * concern.
     */
    sealed class Action {
        data object NavigationIconClick : Action()
        data class ContentClick(val item: Story) : Action()
        data class ContentPlayClick(val item: Story) : Action()
        data class SearchFocusChanged(val hasFocus: Boolean) : Action()
        data class SearchQueryChanged(val query: String) : Action()
        data object SearchClearClick : Action()
        data object SearchCloseClick : Action()
        data object FullscreenStateActionClick : Action()
    }

    data class Payload(
        val searchQueryChanged: Boolean,
        val searchOpenedChanged: Boolean
    )

    /**
     * The presenter maps a null items value to an empty list. A non-empty searchQuery, not
     * searchOpened, switches the empty state to its search variant.
     */
    data class DomainState(
        val searchQuery: String,
        val searchOpened: Boolean,
        val items: LoadState<List<Story>>?,
        val playState: PlayState?
    )

    data class UiState(
        val items: List<ListItem>,
        val searchQuery: String,
        val searchOpened: Boolean
    )

    interface Presenter : StateMapper<DomainState, UiState>
}
