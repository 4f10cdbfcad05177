/*
 * Collects the given button model flow into a ContentDetailsEffectCollector, suspending until the
 * flow completes or the caller is cancelled.
 */
package app.fenrania.mobile.feature.content_details.ui

import kotlinx.coroutines.flow.Flow

class ContentDetailsEffectCollectJob(

    private val effects: Flow<app.banner.ui.SingleButtonAdapter.SingleButtonModel>,
    private val viewModel: ContentDetailsViewModel
) {

    suspend operator fun invoke() {
        effects.collect(ContentDetailsEffectCollector(viewModel))
    }
}
