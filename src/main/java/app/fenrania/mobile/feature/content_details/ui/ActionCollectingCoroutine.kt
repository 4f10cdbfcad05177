/*
 * Collects the flow into an ActionEventCollector, suspending until the flow completes or the
 * caller is cancelled.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModel
import kotlinx.coroutines.flow.Flow

internal suspend fun ActionCollectingCoroutine(flow: Flow<Any?>, viewModel: ContentDetailsViewModel) { flow.collect(ActionEventCollector(viewModel)) }
