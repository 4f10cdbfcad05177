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
import app.fenrania.mobile.feature.filters.FiltersApi
import app.fenrania.mobile.feature.filters.R
import app.fenrania.mobile.feature.filters.api.FiltersDestination
import app.fenrania.mobile.feature.filters.databinding.FragmentFiltersBinding
import app.fenrania.mobile.feature.filters.di.FiltersApiComponent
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
import delegates.NestedListDelegate
import app.banner.ui.SubHeaderDelegate
import app.banner.ui.TripleItemDelegate
import dispatchers.AppDispatchers
import app.fenrania.context.globalComponent
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import app.ui.setupRecycler
import retain.unsafeLazy
import views.setPaddings

class FiltersFragment : BaseFragment(R.layout.fragment_filters) {

    /**
     * Built on first use, not at construction, because requireArguments() and requireActivity()
     * throw until the fragment is attached. The !! and both casts throw if the registry has no
     * FiltersApi or the "KEY_CONFIGURATION" argument is missing or of another type.
     */
    private val componentLazy: Lazy<FiltersComponent> = unsafeLazy {
        val api = globalComponent.apiHolders[FiltersApi::class.java]!!.get() as FiltersApi
        (api as FiltersApiComponent).filtersComponentFactory()
            .configuration(
                requireArguments().getParcelable<Parcelable>("KEY_CONFIGURATION") as FiltersDestination.Configuration)
            .activity(
                requireActivity())
            .build()
    }

    /**
     * The factory runs only when no FiltersViewModel is stored for this owner yet, so the
     * component is built at most once per ViewModel, not on each view recreation.
     */
    override val stateHandler: FiltersViewModel by viewModels {
        componentLazy.value.viewModelFactory()
    }

    private val binding by viewBinding(FragmentFiltersBinding::bind)

    private val uiEvents = TripleItemDelegate()

    private val navEvents = DetailedRowAdapter()

    private val actionFlow = DividerAdapter()

    private val resultEvents = BoxDelegateAdapter()

    /**
     * Wraps the same uiEvents instance, so checkbox clicks from nested lists arrive on the same
     * flow as top-level ones and become the same CheckboxClick event.
     */
    private val presenter = NestedListDelegate(listOf(uiEvents))

    private val adapter: MultiTypeAdapter by lazyNone {
        MultiTypeAdapter(
            uiEvents,

            navEvents,

            actionFlow,

            presenter,

            resultEvents,

            BoxItemDelegate(),

            SubHeaderDelegate(),

            FullscreenStateAdapter(),

            BoxRowDelegate2(),

            CheckboxItemDelegate())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.setupRecycler(adapter)
        setupScrollListener()

        val applyClicks = binding.buttonsContainer.topButtonClicks()
        val applyHandler = stateHandler
        // Scoped to the view lifecycle so collectors end with the view. repeatOnLifecycle cancels
        // collection below STARTED and restarts it on return, so clicks are not handled while
        // stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                applyClicks.collect { applyHandler.onUiEvent(
                    FiltersContract.UiEvent.ApplyClick) }
            }
        }

        val resetClicks = binding.buttonsContainer.bottomButtonClicks()
        val resetHandler = stateHandler
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                resetClicks.collect { resetHandler.onUiEvent(
                    FiltersContract.UiEvent.ResetClick) }
            }
        }

        val backClicks = binding.toolbar.navigationClicks()
        val backHandler = stateHandler
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                backClicks.collect { backHandler.onUiEvent(
                    FiltersContract.UiEvent.BackClick) }
            }
        }

        val checkboxClicks = uiEvents.clicks
        val checkboxHandler = stateHandler
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                checkboxClicks.collect { checkboxHandler.onUiEvent(
                    FiltersContract.UiEvent.CheckboxClick(
                        it)) }
            }
        }

        val rowClicks = resultEvents.clicks
        val rowHandler = stateHandler
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                rowClicks.collect { rowHandler.onUiEvent(
                    FiltersContract.UiEvent.RowClick(
                        it)) }
            }
        }

        // Menu and label clicks map to one ListSubHeaderClick, so the ViewModel cannot tell which
        // one was tapped.
        val subHeaderClicks = merge(actionFlow.menuClicks, actionFlow.labelClicks)
        val subHeaderHandler = stateHandler
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                subHeaderClicks.collect { subHeaderHandler.onUiEvent(
                    FiltersContract.UiEvent.ListSubHeaderClick(
                        it)) }
            }
        }

        val cellClicks = navEvents.events
        val cellHandler = stateHandler
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                cellClicks.collect { cellHandler.onUiEvent(
                    FiltersContract.UiEvent.CellClick(
                        it)) }
            }
        }

        // flowOn shifts only the upstream state work to the computation dispatcher. render still
        // runs in the collecting scope's context.
        stateHandler.uiState.flowOn(AppDispatchers.computation).collectIn(lifecycleScope, ::render)
    }

    private fun render(state: FiltersContract.UiState) {
        binding.toolbar.setTitle(state.title)
        // Both branches set loading, text and enabled on every render, so no earlier state's
        // button values carry over.
        when (val buttonState = state.applyButtonState) {
            is FiltersContract.UiState.ApplyButtonState.Enabled -> {
                binding.buttonsContainer.setTopButtonLoading(false)
                binding.buttonsContainer.setTopButtonText(
                    buttonState.text)
                binding.buttonsContainer.setTopButtonEnabled(true)
            }

            is FiltersContract.UiState.ApplyButtonState.Disabled -> {
                binding.buttonsContainer.setTopButtonLoading(false)
                binding.buttonsContainer.setTopButtonText(
                    buttonState.text)
                binding.buttonsContainer.setTopButtonEnabled(false)
            }
        }

        // Hiding the panel does not reset the list's bottom padding here. That follows only the
        // panel's height listener.
        binding.buttonsContainer.isVisible = state.showButtonsPanel
        // Passes the whole item list on every render, not just the changed items.
        adapter.setItems(
            state.items)
    }

    private fun setupScrollListener() {
        // Keeps the list's last items above the buttons panel.
        binding.buttonsContainer.setOnHeightChangedListener { height -> binding.recyclerView.setPaddings(
            bottom = height) }
    }
}
