/*
 * Domain inputs for tabs: selected tab, player state, visibility.
 */
package app.tabs.state

import app.player.state.PlayerBarState

data class DomainState(
    val selectedTab: String,
    val playerUiState: PlayerBarState,
    val appVisible: Boolean
)
