/*
 * Defines the About screen's contract: how to build its navigation destination, the domain state
 * (a load state for the links config and the app version), the flat list UI state, the user
 * events, and the presenter type. The presenter is a StateMapper whose invoke forwards to map.
 */
package app.fenrania.mobile.feature.account.ui.screens.about

import app.settings.LinksConfig
import app.fenrania.mobile.feature.account.ui.screens.DetailedRowItem
import app.banner.ui.ShareOptionsAdapter.Model.ShareTarget
import data.LoadState
import app.navigation.fragment.FragmentDestination
import app.navigation.fragment.Screen
import app.viewmodel.StateMapper
import adapter.ListItem
import app.fenrania.mobile.feature.account.ui.screens.invoke

interface AboutContract {
    companion object AboutDestinations {

        /**
         * Each call returns a new destination, and its creator lambda builds a new AboutFragment
         * each time it runs.
         */
        fun createAboutDestination(): Screen {
            return FragmentDestination(
                key = FRAGMENT_KEY,
                creator = { AboutFragment() }
            )
        }

        private const val FRAGMENT_KEY = "KEY_ABOUT_SCREEN"
    }

    data class DomainState(
        val config: LoadState<LinksConfig>,
        val appVersion: String
    )

    data class UiState(
        val items: List<ListItem>
    )

    sealed class UiEvent {
        data object BackClick : UiEvent()
        data class CellClick(val model: DetailedRowItem) : UiEvent()
        data class SocialNetworkClick(val network: ShareTarget) : UiEvent()
    }

    interface AboutPresenter : StateMapper<DomainState, UiState> { fun map(state: DomainState): UiState; override fun invoke(state: DomainState) = map(state) }
}
