/*
 * Lets a Service that is also a LifecycleOwner declare a lazy value by passing its lifecycle and
 * initializer to LifecycleComponentPluginService.
 */
package app.lifecycle2

import android.app.Service
import androidx.lifecycle.LifecycleOwner
import app.fenrania.mobile.framework.arch.lifecycle.LifecycleComponentPluginService

fun <S, T> S.lazyServicePlugin(
    initializer: () -> T
): Lazy<T> where S : Service, S : LifecycleOwner {
    return LifecycleComponentPluginService(
        lifecycle,
        initializer
    )
}
