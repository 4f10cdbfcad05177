/*
 * Defines the report screen's state model: a domain state with the topic load state, the typed
 * message and contact, and a submit flag; the user events; and the UI state that a presenter maps
 * from the domain state. The companion builds the screen as a fragment destination that carries
 * the report configuration.
 */
package app.fenrania.mobile.feature.report.ui

import app.banner.ui.TitledBoxAdapter
import app.fenrania.mobile.feature.report.api.ReportDestination
import data.LoadState
import app.ui.ext.withConfiguration
import adapter.ListItem
import app.navigation.fragment.FragmentDestination
import app.navigation.fragment.Screen
import app.text.Clause
import app.settings.ReportTopic as Topic
import app.viewmodel.StateMapper

interface ReportContract {

    /**
     * Pairs a topic with whether the user has picked it; the presenter turns each pair into one
     * checked or unchecked chip.
     */
    data class SelectableTopic(
        val topic: Topic,
        val selected: Boolean
    )

    data class DomainState(
        val topics: LoadState<List<SelectableTopic>> = LoadState(true),
        val message: String? = null,
        val contact: String? = null,
        val submitInProgress: Boolean = false,
    )

    sealed interface Event {
        /**
         * Carries the chip model rather than the topic; the presenter stores the topic in that
         * model's parcel, so handlers can read the topic back from it.
         */
        data class TopicSelected(val topic: TitledBoxAdapter.TitledBoxModel) : Event
        data class MessageUpdated(val message: String?) : Event
        data class ContactUpdated(val contact: String?) : Event
        data object ReportSubmitClick : Event

        data object BackClick : Event
    }

    data class UiState(
        val items: List<ListItem>,
        val submitButtonEnabled: Boolean
    )

    interface ReportPresenter : StateMapper<DomainState, UiState> {
        val toolbar: Clause
    }

    companion object {
        fun createScreen(configuration: ReportDestination.Configuration): Screen {
            // Every report screen gets the same fixed name whatever its configuration, and the
            // configuration travels to the fragment through withConfiguration.
            return FragmentDestination.create(name = "KEY_REPORT_SCREEN") { ReportFragment().withConfiguration(configuration) }
        }
    }
}
