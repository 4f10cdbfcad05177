package app.fenrania.mobile.feature.search.ui

import app.banner.ui.SizedAdapter
import content.kind.AuthorInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a [SizedAdapter.SizedModel] flow to an [AuthorInfo] flow, emitting
 * only the wrapped items that are [AuthorInfo] and skipping the rest.
 */
internal class AuthorInfoFlow(
    private val source: Flow<SizedAdapter.SizedModel>,
) : Flow<AuthorInfo> {

    /**
     * The flow is cold, so every collect call runs the source again, and wrapped items that are
     * not AuthorInfo produce no emission.
     */
    override suspend fun collect(collector: FlowCollector<AuthorInfo>) {
        // The filtering collector emits on the caller's coroutine and keeps the source order.
        source.collect(AuthorInfoFilterCollector(collector))
    }
}
