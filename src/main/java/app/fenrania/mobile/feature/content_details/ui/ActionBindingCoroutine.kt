/*
 * Collects the flow through ActionCollectingCoroutine only while the fragment's view lifecycle is
 * at least STARTED, restarting collection on each new start.
 */
package app.fenrania.mobile.feature.content_details.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.fenrania.mobile.framework.arch.fragment.BaseFragment
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsViewModel
import kotlinx.coroutines.flow.Flow

/**
 * Suspends until the view lifecycle is destroyed, and viewLifecycleOwner throws if no fragment
 * view exists yet.
 */
internal suspend fun ActionBindingCoroutine(fragment: BaseFragment, flow: Flow<Any?>, viewModel: ContentDetailsViewModel) { fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { ActionCollectingCoroutine(flow, viewModel) } }
