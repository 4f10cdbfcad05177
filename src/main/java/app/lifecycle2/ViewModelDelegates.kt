/*
 * Gives fragments and activities a lazy delegate built by LifecycleComponentPlugin from an
 * activity supplier, the caller's lifecycle and an initializer.
 */
package app.lifecycle2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.fenrania.mobile.framework.arch.lifecycle.LifecycleComponentPlugin

/**
 * The activity is supplied through a lambda, so requireActivity(), which throws if the fragment is
 * not attached, only runs when the plugin invokes it.
 */
fun <T : Any> Fragment.lazyFragmentPlugin(initializer: () -> T): Lazy<T> {
    return LifecycleComponentPlugin(
        { requireActivity() },
        lifecycle,
        initializer
    )
}

fun <T : Any> FragmentActivity.lazyActivityPlugin(initializer: () -> T): Lazy<T> {
    return LifecycleComponentPlugin(
        { this },
        lifecycle,
        initializer
    )
}
