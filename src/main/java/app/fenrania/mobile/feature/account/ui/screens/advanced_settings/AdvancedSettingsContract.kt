/*
 * Describes the advanced settings screen: a loading state of account settings, a UI state made of
 * list items, and the back and row-click actions. It also provides a factory that creates the
 * fragment under a fixed navigation key.
 */
package app.fenrania.mobile.feature.account.ui.screens.advanced_settings

import app.banner.ui.DetailedRowAdapter
import data.LoadState
import settings.AccountSettings
import adapter.ListItem
import app.navigation.fragment.FragmentDestination
import app.navigation.fragment.Screen
import app.fenrania.mobile.feature.account.ui.screens.*

interface AdvancedSettingsContract {
    data class UiState(
        val items: List<ListItem>
    )

    sealed class Action {
        data object BackClick : Action()
        /**
         * The view model chooses which setting to toggle from this model's listId, so row ids must
         * match the mapper's ids.
         */
        data class CellClick(val model: DetailedRowAdapter.Model) : Action()
    }

    data class DomainState(
        val accountSettings: LoadState<AccountSettings>
    )

    companion object {
        fun screen(): Screen = FragmentDestination.create(
            key = "KEY_ADVANCED_SETTINGS_SCREEN"
        ) {
            AdvancedSettingsFragment()
        }
    }
}
