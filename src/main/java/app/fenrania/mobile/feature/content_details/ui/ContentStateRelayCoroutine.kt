/*
 * Collects the flow into a ContentStateRelayCollector, suspending until the flow completes or is
 * cancelled.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModel
import kotlinx.coroutines.flow.Flow

internal suspend fun ContentStateRelayCoroutine(flow: Flow<Any?>, viewModel: ContentDetailsViewModel) { flow.collect(ContentStateRelayCollector(viewModel)) }
