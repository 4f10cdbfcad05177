/*
 * Defines the playlist screen contract: domain state with playlist, paging flags, playing id and
 * premium flag, the list-item UI state derived from it, user events and the destination.
 */
package app.fenrania.mobile.feature.player.ui.playlist

import adapter.ListItem
import app.audio.AudioItem
import app.audio.AudioPlaylist
import app.navigation.fragment.FragmentDestination

interface PlaylistContract {

    data class UiState(val items: List<ListItem>)

    data class DomainState(
        val playlist: AudioPlaylist?,
        val newPageLoading: Boolean,
        val allItemsLoaded: Boolean,
        val playingAudioItemId: String?,
        val isPremiumUser: Boolean,
    )

    sealed class UiEvent {
        data class AudioItemClicked(val item: AudioItem) : UiEvent()
        data object NavigationButtonClick : UiEvent()
        data object PageEndReached : UiEvent()
    }

    companion object ScreenKeys {
        /**
         * Each call returns a destination under a fixed key that creates a new PlaylistFragment.
         */
        fun playlistKey(): FragmentDestination = FragmentDestination.of("KEY_PLAYLIST_SCREEN") { PlaylistFragment() }
    }
}
