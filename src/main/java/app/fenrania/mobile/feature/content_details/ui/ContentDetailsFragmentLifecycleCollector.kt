/*
 * Suspends while collecting the whole flow, passing each value to a
 * ContentDetailsFragmentLifecycleEmitter bound to the view model.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModel

import kotlinx.coroutines.flow.Flow

suspend fun <T> ContentDetailsFragmentLifecycleCollector(
    flow: Flow<T>,
    viewModel: ContentDetailsViewModel,
) {
    flow.collect(ContentDetailsFragmentLifecycleEmitter(viewModel))
}
