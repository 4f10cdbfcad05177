package di

/** A screen's component, built on first use from the main thread. */
fun <T> componentLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
