/*
 * Converts between the tab screen's domain state and its UI state. A DomainState becomes a UiState
 * by copying the tab and choosing a motion state id from the player bar state. toPlayerUiState
 * maps an id back to the matching shared player bar instance. It also supplies the fixed
 * bottom-bar tab list.
 */
package app.tabs.state

import androidx.annotation.IdRes
import app.fenrania.mobile.framework.uikit.components.views.BottomTabBar
import app.player.state.PlayerBarState
import app.tabs.R.drawable as ResourceIds
import app.tabs.R

class DefaultUiStateMapper : UiStateMapper {

    /**
     * The tab id is copied as is; only the player state is converted, through toMotionStateId.
     */
    override fun invoke(state: DomainState): UiState {
        return UiState(
            selectedTab = state.selectedTab,
            motionStateId = toMotionStateId(state.playerUiState)
        )
    }

    @IdRes
    override fun toMotionStateId(playerUiState: PlayerBarState): Int {
        // PlayerBarState is a Java interface with four states; the fourth, BottomBarHidden, takes
        // the else branch.
        return when (playerUiState) {
            is PlayerBarState.PlayerFull -> R.id.player_full
            is PlayerBarState.PlayerMini -> R.id.player_mini
            is PlayerBarState.PlayerHidden -> R.id.player_hidden
            else -> R.id.bottom_bar_hidden
        }
    }

    /**
     * Reverses toMotionStateId: R.id.player_mini gives PlayerMini.instance, which maps back to
     * R.id.player_mini. Any other id makes error() throw IllegalStateException.
     */
    override fun toPlayerUiState(@IdRes motionStateId: Int): PlayerBarState {
        return when (motionStateId) {
            R.id.player_full -> PlayerBarState.PlayerFull.instance
            R.id.player_mini -> PlayerBarState.PlayerMini.instance
            R.id.player_hidden -> PlayerBarState.PlayerHidden.instance
            R.id.bottom_bar_hidden -> PlayerBarState.BottomBarHidden.instance
            else -> error("Unknown motion state id = $motionStateId")
        }
    }

    /**
     * Builds a new list of three tabs on each call, with the third argument true only for home.
     */
    override fun getTabItems(): List<BottomTabBar.BottomTabItem> {
        return listOf(
            BottomTabBar.BottomTabItem(
                "TAB_ID_HOME",
                ResourceIds.ic_home,
                true,
                R.string.tab_home,
            ),
            BottomTabBar.BottomTabItem(
                "TAB_ID_SEARCH",
                ResourceIds.ic_search_roundrect,
                false,
                R.string.tab_search,
            ),
            BottomTabBar.BottomTabItem(
                "TAB_ID_ACCOUNT",
                ResourceIds.ic_account,
                false,
                R.string.tab_account,
            ),
        )
    }
}
