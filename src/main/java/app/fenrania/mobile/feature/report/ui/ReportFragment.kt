/*
 * Hosts a form screen that turns toolbar, button, topic-click and text-input flows into
 * ReportViewModel events and renders the view model's UiState back into a recycler and a submit
 * button. The DI component is built lazily from the globally registered TheaterApi holder and the
 * configuration parcelable in the fragment arguments. It supplies the view-model factory and the
 * activity listeners. Input bindings are wired once in onViewCreated, and each emitted state goes
 * through render.
 */
package app.fenrania.mobile.feature.report.ui

import app.adapter.MultiTypeAdapter
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import app.fenrania.mobile.feature.report.R
import theater.TheaterApi
import app.fenrania.mobile.feature.report.api.ReportDestination
import app.fenrania.mobile.feature.report.databinding.FragmentReportBinding
import app.fenrania.mobile.feature.report.ui.ReportContract.Event
import app.fenrania.mobile.feature.report.ui.ReportContract.UiState
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import systembar.ReportComponent
import app.banner.ui.BoxAdapter2
import app.banner.ui.FullscreenStateAdapter
import app.banner.ui.InputFieldAdapter
import app.banner.ui.NestedListAdapter
import app.banner.ui.SubHeaderDelegate
import app.banner.ui.TitledBoxAdapter
import app.fenrania.context.globalComponent
import di.componentLazy
import app.flow.DispatcherProvider
import app.activity.ActivityEventListener
import keyboard.hideKeyboard
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import app.ui.setupRecycler

class ReportFragment : BaseFragment(R.layout.fragment_report) {

    private val binding by viewBinding(FragmentReportBinding::bind)

    private val component: ReportComponent by componentLazy {
        // The !! throws if no TheaterApi service is registered, and both casts fail unless that
        // service's api() is a ReportApiComponent.
        val api = globalComponent.apiHolders[TheaterApi::class.java]!!.get()
        (api as ReportComponent.BuilderProvider).builder
            .setConfiguration(
                requireArguments().getParcelable<Parcelable>("KEY_CONFIGURATION") as ReportDestination.Configuration
            )
            .setActivity(requireActivity())
            .build()
    }

    private val header = FullscreenStateAdapter()

    private val unknownHeader = SubHeaderDelegate()

    private val listId = TitledBoxAdapter()
    private val inputs = InputFieldAdapter()

    /**
     * Nests listId and a BoxAdapter2 inside one adapter, so the topic boxes that emit
     * listId.clicks appear inside a nested list item rather than as top-level rows.
     */
    private val op = NestedListAdapter(listOf(listId, BoxAdapter2()))
    private val adapter = MultiTypeAdapter(header, unknownHeader, inputs, op)

    /**
     * The factory comes from component, so the first access to vm is also what first builds
     * component.
     */
    private val vm: ReportViewModel by viewModels { component.viewModelFactory }

    /**
     * A getter, so component.reportHandlers is read again on every access.
     */
    override val listeners: Set<ActivityEventListener> get() = component.reportHandlers

    override val stateHandler: ReportViewModel get() = vm

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recycler.setupRecycler(adapter)

        // Each UI binding hides the keyboard before the event reaches vm, so navigation, submit
        // and topic selection never leave the keyboard open.
        binding.toolbar.getBackClicks()
            .onEach { hideKeyboard() }
            .bindTo(vm) { Event.BackClick }

        binding.button.getClicks()
            .onEach { hideKeyboard() }
            .bindTo(vm) { Event.ReportSubmitClick }

        listId.clicks
            .onEach { hideKeyboard() }
            .bindTo(vm) { Event.TopicSelected(it) }

        // Each list id is debounced on its own, so each field keeps its last text. With one shared
        // debounce, a contacts edit made within 400 ms of a message edit would drop the message
        // update.
        merge(
            inputs.events.filter { it.listId == "LIST_ID_MESSAGE" }.debounce(400L),
            inputs.events.filter { it.listId == "LIST_ID_CONTACTS" }.debounce(400L)
        )
            // Only inputs with a known list id produce events
            .mapNotNull {
                // The else branch cannot be reached after the two filters above; it only satisfies
                // the exhaustive when.
                when (it.listId) {
                    "LIST_ID_MESSAGE" -> Event.MessageUpdated(it.input)
                    "LIST_ID_CONTACTS" -> Event.ContactUpdated(it.input)
                    else -> null
                }
            }
            .bindTo(vm) { it }

        // flowOn moves only the upstream of uiState onto the main dispatcher; render is called for
        // each emitted state.
        observe(vm.uiState.flowOn(DispatcherProvider.main), ::render)
    }

    /**
     * Render replaces the whole item list on every state and sets the button from the state alone,
     * so no view state survives between renders apart from what UiState carries.
     */
    private fun render(state: UiState) {
        binding.button.isEnabled = state.submitButtonEnabled
        adapter.updateItems(state.items)
    }

    companion object
}
