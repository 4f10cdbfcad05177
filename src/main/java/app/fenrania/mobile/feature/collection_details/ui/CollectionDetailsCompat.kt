package app.fenrania.mobile.feature.collection_details.ui

import itemsource.PlayStateObservable

// The collection details screen calls these members under these names.
fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

fun PlayStateObservable.playState() = observePlayState()

// The fragment collects its UI state as collectTillHide(flow, ::render).
fun <T> app.fenrania.mobile.framework.arch.fragment.BaseFragment.collectTillHide(
    flow: kotlinx.coroutines.flow.Flow<T>, block: suspend (T) -> Unit,
) = observe(flow, block)
