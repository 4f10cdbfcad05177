/*
 * Declares the notifications settings screen's registration, the domain state it renders from, the
 * user events it emits and the list-based UI state. The domain state pairs loaded account settings
 * with the notifications enabled flag.
 */
package app.fenrania.mobile.feature.account.ui.screens.notifications

import settings.AccountSettings
import data.LoadState
import app.banner.ui.DetailedRowAdapter
import adapter.ListItem
import app.navigation.fragment.FragmentDestination
import app.navigation.fragment.Screen

interface NotificationsSettingsContract {

    companion object {
        fun createScreen(): Screen {
            // The string key identifies this destination, and the lambda builds a new fragment
            // instance each time the screen is created.
            return FragmentDestination.create("KEY_NOTIFICATIONS_SETTINGS_SCREEN") { NotificationsSettingsFragment() }
        }
    }

    data class DomainState(
        val accountSettings: LoadState<AccountSettings>,
        val notificationsEnabled: Boolean
    )

    sealed class Event {
        data object BackClick : Event()
        data object BannerClick : Event()
        /**
         * Carries the tapped row's model so the handler can tell which channel the user picked.
         */
        data class CellClick(val model: DetailedRowAdapter.Model) : Event()
    }

    data class UiState(val items: List<ListItem>)
}
