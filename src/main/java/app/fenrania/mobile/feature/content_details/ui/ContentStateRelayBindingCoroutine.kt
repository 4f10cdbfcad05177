/*
 * Runs ContentStateRelayCoroutine only while the fragment's view lifecycle is at least STARTED,
 * cancelling it on stop and collecting afresh on the next start.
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
internal suspend fun ContentStateRelayBindingCoroutine(fragment: BaseFragment, flow: Flow<Any?>, viewModel: ContentDetailsViewModel) { fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { ContentStateRelayCoroutine(flow, viewModel) } }
