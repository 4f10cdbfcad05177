/*
 * Holds two cold flow adapters. One turns box row models into ContentDetailsAction values through
 * ContentDetailsStateMapper, and the other extracts ContentDetailsExit payloads from fullscreen
 * state models. Both wrap the downstream collector anew on each collect call.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.collection_details.ui.payload
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsAction
import app.banner.ui.FullscreenStateAdapter.Model as FullscreenStateModel
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsExit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps box row model flow to [ContentDetailsAction] flow.
 */
class ContentDetailsStateFlow(

    private val flow: Flow<app.banner.ui.BoxRowDelegate.Model>
) : Flow<ContentDetailsAction> {

    override suspend fun collect(collector: FlowCollector<ContentDetailsAction>) {
        flow.collect(ContentDetailsStateMapper(collector))
    }
}

/**
 * Emits the payload of each fullscreen state model whose payload is a ContentDetailsExit, and
 * skips every other model.
 */
internal class ContentDetailsExitFlow(
    private val upstream: Flow<FullscreenStateModel>,
) : Flow<ContentDetailsExit> {

    override suspend fun collect(collector: FlowCollector<ContentDetailsExit>) {
        upstream.collect(collector = ContentDetailsExitCollector(collector))
    }

    private class ContentDetailsExitCollector(
        private val downstream: FlowCollector<ContentDetailsExit>,
    ) : FlowCollector<FullscreenStateModel> {
        /**
         * The safe cast means a null or differently typed payload is dropped quietly instead of
         * throwing.
         */
        override suspend fun emit(value: FullscreenStateModel) {
            (value.payload as? ContentDetailsExit)?.let { data ->
                downstream.emit(data)
            }
        }
    }
}
