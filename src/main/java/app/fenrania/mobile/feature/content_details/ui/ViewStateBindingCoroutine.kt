/*
 * Re-runs ContentDetailsFragmentEffectCollector with the given flow and view model each time the
 * fragment's view lifecycle reaches STARTED, cancelling it when the view stops.
 */
package app.fenrania.mobile.feature.content_details.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModel
import kotlinx.coroutines.flow.Flow

/**
 * Suspends until the view lifecycle is destroyed; viewLifecycleOwner throws if called before the
 * fragment's view exists.
 */
internal suspend fun ViewStateBindingCoroutine(fragment: BaseFragment, flow: Flow<Any?>, viewModel: ContentDetailsViewModel) { fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { ContentDetailsFragmentEffectCollector(flow, viewModel) } }
