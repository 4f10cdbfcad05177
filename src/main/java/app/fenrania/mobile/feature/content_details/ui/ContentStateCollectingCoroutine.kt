/*
 * Collects the flow into a ContentStateForwardCollector, suspending until the flow completes or is
 * cancelled.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModel
import kotlinx.coroutines.flow.Flow

internal suspend fun ContentStateCollectingCoroutine(flow: Flow<Any?>, viewModel: ContentDetailsViewModel) { flow.collect(ContentStateForwardCollector(viewModel)) }
