package util

// A value created on its first use.
fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(initializer)
