package component

import di.componentLazy

/** A screen's component, built on first use. */
fun <T> lazyComponent(initializer: () -> T): Lazy<T> = componentLazy(initializer)
