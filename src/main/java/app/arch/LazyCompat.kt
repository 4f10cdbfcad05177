package app.arch

// Lazy values a fragment creates on first access (the owner only documents whose value it is).
fun <T> lazyFor(owner: Any, initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

fun <T> lazySafe(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
