package app.fenrania.mobile.feature.search.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.banner.ui.FullscreenStateAdapter
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.story.model.Story
import app.viewmodel.ContentDetailsViewModel
import content.kind.AuthorInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchFragment  {

    class ViewStateCollector(
        private val fragment: BaseFragment,
        private val flow: Flow<Unit>,
        private val viewModel: ContentDetailsViewModel,
    ) {

        suspend fun collect() {
            // The view lifecycle owner is read once, when collect starts, so this must be called
            // while a view exists; a recreated view needs a new collect call.
            val viewLifecycleOwner = fragment.viewLifecycleOwner
            // repeatOnLifecycle suspends until the view lifecycle is destroyed, so this call does
            // not return while the view exists. The block is cancelled when the view drops below
            // STARTED and runs again, collecting the flow afresh, on each return to STARTED, so no
            // event is forwarded while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ViewStateFlowCollector(flow, viewModel).collect()
            }
        }

        class ViewStateFlowCollector(
            private val flow: Flow<Unit>,
            private val viewModel: ContentDetailsViewModel,
        ) {

            suspend fun collect() {
                // Collection runs until the flow completes or the enclosing lifecycle block is
                // cancelled.
                flow.collect(QueryEmitter(viewModel))
            }

            class QueryEmitter(
                private val viewModel: ContentDetailsViewModel,
            ) : FlowCollector<Unit> {

                override suspend fun emit(value: Unit) {
                    // The emitted Unit carries no data; each emission forwards one
                    // SearchClearClick.
                    viewModel.accept(SearchContract.UiEvent.SearchClearClick)
                }
            }
        }
    }

    class ViewEventCollector(
        private val fragment: BaseFragment,
        private val flow: Flow<Unit>,
        private val viewModel: ContentDetailsViewModel,
    ) {

        suspend fun collect() {
            val viewLifecycleOwner = fragment.viewLifecycleOwner
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ViewEventFlowCollector(flow, viewModel).collect()
            }
        }

        class ViewEventFlowCollector(
            private val flow: Flow<Unit>,
            private val viewModel: ContentDetailsViewModel,
        ) {

            suspend fun collect() {
                flow.collect(EventEmitter(viewModel))
            }

            class EventEmitter(
                private val viewModel: ContentDetailsViewModel,
            ) : FlowCollector<Unit> {

                override suspend fun emit(value: Unit) {
                    // Each emission forwards one ActionClick, and duplicates are forwarded as they
                    // come.
                    viewModel.accept(SearchContract.UiEvent.ActionClick)
                }

            }
        }
    }
    class CommandCollector(
        private val fragment: BaseFragment,
        private val flow: Flow<FullscreenStateAdapter.FullscreenStateModel>,
        private val viewModel: ContentDetailsViewModel,
    ) {

        suspend fun collect() {
            val viewLifecycleOwner = fragment.viewLifecycleOwner
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                CommandFlowCollector(flow, viewModel).collect()
            }
        }

        class CommandFlowCollector(
            private val flow: Flow<FullscreenStateAdapter.FullscreenStateModel>,
            private val viewModel: ContentDetailsViewModel,
        ) {

            suspend fun collect() {
                flow.collect(CommandEmitter(viewModel))
            }

            class CommandEmitter(
                private val viewModel: ContentDetailsViewModel,
            ) : FlowCollector<FullscreenStateAdapter.FullscreenStateModel> {

                override suspend fun emit(value: FullscreenStateAdapter.FullscreenStateModel) {
                    // The emitted model is ignored; every emission, whatever its content, forwards
                    // the same FullscreenErrorActionClick.
                    viewModel.accept(SearchContract.UiEvent.FullscreenErrorActionClick)
                }
            }
        }
    }
    class SessionCollector(
        private val fragment: BaseFragment,
        private val flow: Flow<AuthorInfo>,
        private val viewModel: ContentDetailsViewModel,
    ) {

        suspend fun collect() {
            val viewLifecycleOwner = fragment.viewLifecycleOwner
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                SessionFlowCollector(flow, viewModel).collect()
            }
        }

        class SessionFlowCollector(
            private val flow: Flow<AuthorInfo>,
            private val viewModel: ContentDetailsViewModel,
        ) {

            suspend fun collect() {
                flow.collect(SessionEmitter(viewModel))
            }

            class SessionEmitter(
                private val viewModel: ContentDetailsViewModel,
            ) : FlowCollector<AuthorInfo> {

                override suspend fun emit(value: AuthorInfo) {
                    // The emitted AuthorInfo is passed through unchanged inside ContentClick.
                    viewModel.accept(SearchContract.UiEvent.ContentClick(value))
                }
            }
        }
    }

    /**
     * Unlike the other collectors, this one has no lifecycle scoping, so the caller's coroutine
     * decides when collection stops.
     */
    class ResultFlowCollector(
        private val flow: Flow<Story>,
        private val viewModel: ContentDetailsViewModel,
    ) {

        suspend fun collect() {
            flow.collect(ResultEmitter(viewModel))
        }

        class ResultEmitter(
            private val viewModel: ContentDetailsViewModel,
        ) : FlowCollector<Story> {

            override suspend fun emit(value: Story) {
                // Each emitted Story is forwarded as a StoryFavoriteClick.
                viewModel.accept(SearchContract.UiEvent.StoryFavoriteClick(value))
            }
        }
    }
}
