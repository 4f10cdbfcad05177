package app.fenrania.mobile.feature.content_details.ui

import app.banner.ui.FullscreenStateAdapter.FullscreenStateModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts a stream of fullscreen state models into a stream of content-details exits, so callers
 * collect only the exit payloads.
 */
private class ContentDetailsStateFlow(
    private val upstream: Flow<FullscreenStateModel>,
) : Flow<ContentDetailsExit> {

    override suspend fun collect(collector: FlowCollector<ContentDetailsExit>) {
        // Each collection wraps the downstream collector anew, so the adapter holds no state
        // between collections.
        upstream.collect(collector = ContentDetailsStateFlowCollector(collector))
    }

    private class ContentDetailsStateFlowCollector(
        private val downstream: FlowCollector<ContentDetailsExit>,
    ) : FlowCollector<FullscreenStateModel> {
        /**
         * Payloads of any other type are dropped silently, and a null payload emits nothing.
         */
        override suspend fun emit(value: FullscreenStateModel) {
            (value.payload as? ContentDetailsExit)?.let { data ->
                downstream.emit(data)
            }
        }
    }
}
