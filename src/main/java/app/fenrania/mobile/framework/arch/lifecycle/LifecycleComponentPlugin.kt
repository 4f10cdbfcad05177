/*
 * Creates a component lazily on the first read of value and caches it for the life of
 * componentLifecycle. On ON_DESTROY the cached component and the observer are dropped, unless the
 * activity is changing configuration.
 */
package app.fenrania.mobile.framework.arch.lifecycle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleComponentPlugin<T>(
    private val activityAccessor: () -> FragmentActivity,
    private val componentLifecycle: Lifecycle,
    private val componentCreator: () -> T,
) : Lazy<T>, LifecycleEventObserver {

    init {
        componentLifecycle.addObserver(this)
    }

    private var component: T? = null

    private fun release() {
        // Across a rotation the component and the observer registration are both kept, so later
        // reads return the same instance.
        if (!activityAccessor().isChangingConfigurations) {
            component = null
            componentLifecycle.removeObserver(this)
        }
    }

    override val value: T
        get() {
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
