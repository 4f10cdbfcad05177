/*
 * Shows a filter screen as a RecyclerView built from several item delegates, with a toolbar and a
 * two-button panel, all driven by FiltersViewModel. The dependency component is built lazily from
 * the global API holders, using the configuration from the fragment arguments and the host
 * activity, and supplies the view model factory. In onViewCreated, each click stream is collected
 * while the view is at least STARTED and turned into a FiltersEvent passed to onUiEvent. The view
 * model's uiState is collected and rendered into the toolbar title, the apply button, the panel
 * visibility and the list items.
 */
package app.fenrania.mobile.feature.filters.ui

import app.adapter.MultiTypeAdapter
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.di.filters.FilterApi
import app.fenrania.mobile.feature.filters.R
import app.fenrania.mobile.feature.filters.api.FiltersDestination
import app.fenrania.mobile.feature.filters.databinding.FragmentFiltersBinding
import app.banner.ui.SubHeaderDelegate
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import s9.collectIn
import s9.lazyNone
import z4.FiltersComponent
import app.banner.ui.BoxDelegateAdapter
import app.banner.ui.BoxItemDelegate
import app.banner.ui.BoxRowDelegate2
import app.banner.ui.CheckboxItemDelegate
import app.banner.ui.DetailedRowAdapter
import app.banner.ui.DividerAdapter
import app.banner.ui.FullscreenStateAdapter
import app.banner.ui.NestedListAdapter as NestedListDelegate
import app.banner.ui.TripleItemDelegate
import app.flow.DispatcherProvider as AppDispatchers
import app.fenrania.context.globalComponent
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import app.ui.setupRecycler
import s9.lazyNone as unsafeLazy
import androidx.core.view.updatePadding as setPaddings

class FiltersFragment : BaseFragment(R.layout.fragment_filters) {

    /**
     * Built on first access, which happens when the view model factory is requested. Both
     * requireArguments and requireActivity throw if the fragment has no arguments or is not
     * attached. The !! throws if no FilterApi holder is registered, and either cast throws if the
     * holder or the "KEY_CONFIGURATION" value has another type.
     */
    private val componentLazy: Lazy<FiltersComponent> = unsafeLazy {
        val api = globalComponent.apiHolders[FilterApi::class.java]!!.get() as FiltersComponent.FiltersComponentBuilderProvider
        api.builder
            .setConfiguration(
                requireArguments().getParcelable<Parcelable>("KEY_CONFIGURATION") as FiltersDestination.Configuration)
            .setActivity(
                requireActivity())
            .build()
    }

    /**
     * The factory is only read when the view model is first created in this fragment's store, so
     * componentLazy is only built at that point.
     */
    override val stateHandler: FiltersViewModel by viewModels {
        componentLazy.value.viewModelFactory
    }

    private val binding by viewBinding(FragmentFiltersBinding::bind)

    /**
     * The delegates are kept as fields so that the same instances are both registered in the
     * adapter and observed for clicks in onViewCreated.
     */
    private val uiEvents = CheckboxItemDelegate()

    private val navEvents = DetailedRowAdapter()

    private val actionFlow = SubHeaderDelegate()

    private val resultEvents = TripleItemDelegate()

    /**
     * Receives the same checkbox delegate instance that the top-level adapter is given.
     */
    private val presenter = NestedListDelegate(listOf(uiEvents))

    /**
     * Created on first use in onViewCreated and then held by the fragment, so the adapter and its
     * delegates outlive a destroyed view and are reused when the view is recreated.
     */
    private val adapter: MultiTypeAdapter by lazyNone {
        MultiTypeAdapter(
            uiEvents,

            navEvents,

            actionFlow,

            presenter,

            resultEvents,

            BoxItemDelegate(),

            DividerAdapter(),

            FullscreenStateAdapter(),

            BoxRowDelegate2(),

            BoxDelegateAdapter())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.setupRecycler(adapter)
        setupScrollListener()

        // Every event stream below follows one pattern. It launches in the view lifecycle scope,
        // so collection ends when the view is destroyed. repeatOnLifecycle(STARTED) stops
        // collection below STARTED and restarts it on return, so clicks made while the view is
        // stopped are not forwarded.
        val applyClicks = binding.buttonsContainer.getTopClicks()
        val applyHandler = stateHandler
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                applyClicks.collect { applyHandler.onUiEvent(
                    FiltersScreen.FiltersEvent.ApplyClick) }
            }
        }

        val resetClicks = binding.buttonsContainer.getBottomClicks()
        val resetHandler = stateHandler
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                resetClicks.collect { resetHandler.onUiEvent(
                    FiltersScreen.FiltersEvent.ResetClick) }
            }
        }

        val backClicks = binding.toolbar.getBackClicks()
        val backHandler = stateHandler
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                backClicks.collect { backHandler.onUiEvent(
                    FiltersScreen.FiltersEvent.BackClick) }
            }
        }

        val checkboxClicks = uiEvents.getClicks()
        val checkboxHandler = stateHandler
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                checkboxClicks.collect { checkboxHandler.onUiEvent(
                    FiltersScreen.FiltersEvent.CheckboxClick(
                        it)) }
            }
        }

        val rowClicks = resultEvents.clicks
        val rowHandler = stateHandler
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                rowClicks.collect { rowHandler.onUiEvent(
                    FiltersScreen.FiltersEvent.RowClick(
                        it)) }
            }
        }

        // Menu clicks and label clicks both map to ListSubHeaderClick, so they are merged into one
        // collector.
        val subHeaderClicks = merge(actionFlow.getMenuClicks(), actionFlow.getLabelClicks())
        val subHeaderHandler = stateHandler
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                subHeaderClicks.collect { subHeaderHandler.onUiEvent(
                    FiltersScreen.FiltersEvent.ListSubHeaderClick(
                        it)) }
            }
        }

        val cellClicks = navEvents.events
        val cellHandler = stateHandler
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                cellClicks.collect { cellHandler.onUiEvent(
                    FiltersScreen.FiltersEvent.CellClick(
                        it)) }
            }
        }

        // flowOn moves only the upstream uiState work onto the computation dispatcher. render
        // keeps running in the collector's context from the lifecycle scope, where touching views
        // is allowed.
        stateHandler.uiState.flowOn(AppDispatchers.computation).collectIn(viewLifecycleOwner.lifecycleScope, ::render)
    }

    private fun render(state: FiltersScreen.UiState) {
        binding.toolbar.setTitle(state.title)
        // SuccessText enables the apply button and NotFoundText disables it, and both clear the
        // loading indicator. A null state leaves the button exactly as the previous render set it.
        when (val buttonState = state.applyButtonState) {
            is FiltersScreen.UiState.ApplyButtonState.SuccessText -> {
                binding.buttonsContainer.setTopButtonLoading(false)
                binding.buttonsContainer.setTopButtonText(
                    buttonState.clause)
                binding.buttonsContainer.setTopButtonEnabled(true)
            }

            is FiltersScreen.UiState.ApplyButtonState.NotFoundText -> {
                binding.buttonsContainer.setTopButtonLoading(false)
                binding.buttonsContainer.setTopButtonText(
                    buttonState.clause)
                binding.buttonsContainer.setTopButtonEnabled(false)
            }

            null -> Unit
        }

        // The panel visibility and the item list are reapplied on every state, unlike the button
        // state, which may be skipped.
        binding.buttonsContainer.isVisible = state.showButtonsPanel
        adapter.setItems(
            state.items)
    }

    /**
     * The padding is applied when the panel reports its measured height and equals that height, so
     * the bottom inset follows the actual panel size.
     */
    private fun setupScrollListener() {
        // Keeps the list's last items above the buttons panel.
        binding.buttonsContainer.whenMeasured { height -> binding.recyclerView.setPaddings(
            bottom = height) }
    }
}
