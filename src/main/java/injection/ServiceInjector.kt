package injection

/** Builds a service's component on first use (after onCreate, when the application's registry is ready). */
fun <T> serviceInjector(create: () -> T): Lazy<T> = lazy(create)
