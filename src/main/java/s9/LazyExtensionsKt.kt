/*
 * Lazy delegate without locking, for access from one thread only.
 */
package s9

fun <T> lazyNone(initializer: () -> T) = lazy(LazyThreadSafetyMode.NONE, initializer)
