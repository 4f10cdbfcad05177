package di

import initializer.AppInitializer
import lazy.ApiHolder

/** The app's registry: one holder per feature API, keyed by the API's interface. */
interface DiContainer {
    val apiHolders: Map<Class<*>, ApiHolder<*>>
    val initializers: List<AppInitializer>
}
