/*
 * Defines the contract of the download settings screen. It covers the domain state the mapper
 * reads, the list-based UI state the mapper produces, the user actions the screen can emit, and a
 * factory for its navigation destination.
 */
package app.fenrania.mobile.feature.account.ui.screens.download_settings

import app.banner.ui.BoxRowDelegate
import app.banner.ui.DetailedRowAdapter
import app.banner.ui.SingleButtonAdapter
import app.navigation.fragment.FragmentDestination
import app.navigation.fragment.Screen
import data.LoadState
import adapter.ListItem
import settings.AccountSettings
import size.CacheSize

interface DownloadSettingsScreen {

    /**
     * accountSettings decides which branch of items is built. downloadsSize may be null, in which
     * case the mapper shows a zero size.
     */
    data class DomainState(
        val accountSettings: LoadState<AccountSettings>,
        val downloadsSize: CacheSize?,
        val isPremiumUser: Boolean,
    )

    data class UiState(
        val items: List<ListItem>,
    )

    /**
     * Click actions carry the model of the clicked row, cell or button; BackClick carries nothing.
     */
    sealed class UiAction {
        data class RowClick(val model: BoxRowDelegate.Model) : UiAction()
        data class CellClick(val model: DetailedRowAdapter.Model) : UiAction()
        data object BackClick : UiAction()
        data class ButtonClick(val model: SingleButtonAdapter.SingleButtonModel) : UiAction()
    }

    companion object {
        /**
         * Builds a destination keyed by KEY_ADVANCED_SETTINGS_SCREEN whose creator always returns
         * a new DownloadSettingsFragment.
         */
        fun screen(): Screen = FragmentDestination(
            KEY_ADVANCED_SETTINGS_SCREEN,
            fragmentCreator = DownloadSettingsFragmentCreator
        )
    }
}

private const val KEY_ADVANCED_SETTINGS_SCREEN = "KEY_ADVANCED_SETTINGS_SCREEN"
