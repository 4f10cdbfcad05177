/*
 * Caches a lazily created component until componentLifecycle reaches ON_DESTROY, then drops it and
 * stops observing. Unlike LifecycleComponentPlugin, it has no configuration-change check, so every
 * destroy clears it.
 */
package app.fenrania.mobile.framework.arch.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleComponentPluginService<T>(
    private val componentLifecycle: Lifecycle,
    private val componentCreator: () -> T,
) : Lazy<T>,
    LifecycleEventObserver {

    init {
        componentLifecycle.addObserver(this)
    }

    private var component: T? = null

    private fun release() {
        component = null
        componentLifecycle.removeObserver(this)
    }

    override val value: T
        get() {
            // After release the observer is gone, so a later read creates a fresh component that
            // no lifecycle event will clear.
            if (component == null) {
                component = componentCreator()
            }

            return component!!
        }

    override fun isInitialized() = component != null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            release()
        }
    }
}
