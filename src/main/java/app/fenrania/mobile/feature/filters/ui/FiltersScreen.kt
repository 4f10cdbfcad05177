/*
 * Contract for the filters screen: click events come in, and a domain state holds loaded filters,
 * the result count, the button panel flag and section expansion. A store maps that state to the UI
 * state. The companion builds a fragment destination that hands the configuration to the fragment.
 */
package app.fenrania.mobile.feature.filters.ui

import app.fenrania.mobile.feature.filters.api.FiltersDestination
import app.ui.ext.withConfiguration
import app.banner.ui.BoxRowDelegate
import app.banner.ui.CheckboxItemDelegate
import app.banner.ui.DetailedRowAdapter
import app.banner.ui.SubHeaderDelegate
import filter.FilterCount
import data.LoadState
import app.filter2.FilterModel
import adapter.ListItem
import app.navigation.fragment.FragmentDestination
import app.text.Clause
import app.viewmodel.StateMapper

interface FiltersScreen {

    /**
     * Each event that carries a model wraps the delegate model of the tapped list element.
     */
    sealed class FiltersEvent {
        data object BackClick : FiltersEvent()
        data object ApplyClick : FiltersEvent()
        data object ResetClick : FiltersEvent()
        data class CheckboxClick(val model: CheckboxItemDelegate.CheckboxItemModel) : FiltersEvent()
        data class ListSubHeaderClick(val model: SubHeaderDelegate.Model) : FiltersEvent()
        data class RowClick(val model: BoxRowDelegate.Model) : FiltersEvent()
        data class CellClick(val model: DetailedRowAdapter.Model) : FiltersEvent()
    }

    /**
     * Filters and count are each a LoadState, so loading and failure are held apart from data.
     */
    data class DomainState(
        val filters: LoadState<FilterModel>,
        val filterCount: LoadState<FilterCount>,
        val showButtonsPanel: Boolean,
        val expandableState: ExpandableState
    ) {
        /**
         * All four sections start collapsed unless set otherwise.
         */
        data class ExpandableState(
            val durationTypeExpanded: Boolean = false,
            val categoriesExpanded: Boolean = false,
            val contentTypeExpanded: Boolean = false,
            val voiceGendersExpanded: Boolean = false
        )
    }

    data class UiState(
        val title: Clause,
        val items: List<ListItem>,
        val showButtonsPanel: Boolean,
        val applyButtonState: ApplyButtonState?
    ) {
        /**
         * The two variants let the apply button show either a not-found text or a success text.
         */
        sealed class ApplyButtonState {
            data class NotFoundText(val clause: Clause) : ApplyButtonState()
            data class SuccessText(val clause: Clause) : ApplyButtonState()
        }
    }

    /**
     * Adds no members; it only fixes StateMapper's types to DomainState and UiState.
     */
    interface FiltersStore : StateMapper<DomainState, UiState>

    companion object {
        fun createScreen(configuration: FiltersDestination.Configuration): FragmentDestination =
            FragmentDestination.create("KEY_FILTERS_SCREEN") {
                FiltersFragment().withConfiguration(configuration)
            }
    }
}
