/*
 * Extends the domain-to-UI state mapping with two-way conversion between player bar states and
 * motion state ids, and it supplies the bottom tab items.
 */
package app.tabs.state

import app.fenrania.mobile.framework.uikit.components.views.BottomTabBar
import app.player.state.PlayerBarState
import app.viewmodel.StateMapper

interface UiStateMapper : StateMapper<DomainState, UiState> {
    fun toMotionStateId(playerUiState: PlayerBarState): Int

    fun toPlayerUiState(motionStateId: Int): PlayerBarState

    fun getTabItems(): List<BottomTabBar.BottomTabItem>
}
