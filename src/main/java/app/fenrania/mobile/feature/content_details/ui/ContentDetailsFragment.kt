package app.fenrania.mobile.feature.content_details.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import binding.ViewBindingFactory
import content.kind.AuthorInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import track.TrackAudio
import track.TrackVideo
import app.viewmodel.ContentDetailsViewModel

open class ContentDetailsFragment() {
    // Each collector runs while the view is at least STARTED and forwards every value to the view model.
    private suspend fun BaseFragment.viewStateCollector(
        flow: Flow<TrackVideo>,
        viewModel: ContentDetailsViewModel
    ) = viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        val eventCollector = EventForwarder<TrackVideo>(viewModel)
        flow.collect(eventCollector)
    }

    /**
     * Each collector suspends until the view lifecycle is destroyed; on every STOP the collection
     * is cancelled and it restarts from a fresh collect on the next START.
     */
    private suspend fun BaseFragment.effectCollector(
        flow: Flow<AuthorInfo>,
        viewModel: ContentDetailsViewModel
    ) = viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        val eventCollector = EffectEventForwarder<AuthorInfo>(viewModel)
        flow.collect(eventCollector)
    }

    private suspend fun BaseFragment.uiEventCollector(
        flow: Flow<TrackAudio>,
        viewModel: ContentDetailsViewModel
    ) = viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        val eventCollector = UiEventForwarder<TrackAudio>(viewModel)
        flow.collect(eventCollector)
    }

    private suspend fun BaseFragment.sideEffectCollector(
        flow: Flow<AuthorInfo>,
        viewModel: ContentDetailsViewModel
    ) = viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        val eventCollector = SideEffectForwarder<AuthorInfo>(viewModel)
        flow.collect(eventCollector)
    }

    class EventForwarder<T>(private val viewModel: ContentDetailsViewModel) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The generic T is cast back to TrackVideo here, so a flow of any other type would
            // throw ClassCastException on the first emitted value.
            viewModel.dispatch(ContentDetailsContract.ContentDetailsAction.VideoTrack.VideoTrackClick(value as TrackVideo))
        }
    }

    class EffectEventForwarder<T>(private val viewModel: ContentDetailsViewModel) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // AuthorInfo values from this forwarder become ContentPlayClick, while
            // SideEffectForwarder turns the same type into ContentEndIconClick; the choice of
            // forwarder alone decides the action.
            viewModel.dispatch(ContentDetailsContract.ContentDetailsAction.ContentPlayClick(value as AuthorInfo))
        }
    }

    class UiEventForwarder<T>(private val viewModel: ContentDetailsViewModel) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The cast is unchecked at runtime because T is erased, so a non-TrackAudio value
            // fails only when the action constructor receives it, inside the collecting coroutine.
            viewModel.dispatch(ContentDetailsContract.ContentDetailsAction.TrackPlayClick(value as TrackAudio))
        }
    }

    class SideEffectForwarder<T>(private val viewModel: ContentDetailsViewModel) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            viewModel.dispatch(ContentDetailsContract.ContentDetailsAction.ContentEndIconClick(value as AuthorInfo))
        }
    }

    private class RenderReference(
        private val fragment: ContentDetailsFragment
    ) : suspend (ContentDetailsContract.UiState) -> Unit {
        override suspend fun invoke(state: ContentDetailsContract.UiState) {
            // Every state emitted is passed straight to render; no states are skipped or merged
            // here.
            applyStateBridge(fragment, state)
        }
    }

    class BindingFactory : (Fragment) -> ViewBinding {
        override fun invoke(fragment: Fragment): ViewBinding {
            // requireView throws if called before onCreateView or after onDestroyView, so binding
            // is only valid while the view exists.
            return ViewBindingFactory.bind(fragment.requireView())
        }
    }

    /**
     * Returns the same fragment instance it was built with and never a new one.
     */
    class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment {
            return fragment
        }
    }

    companion object {
        // Lets the non-suspend render function be used where a suspend function is expected.
        private suspend fun applyStateBridge(
            fragment: ContentDetailsFragment,
            state: ContentDetailsContract.UiState
        ) {
            fragment.render(state)
        }
    }
}
