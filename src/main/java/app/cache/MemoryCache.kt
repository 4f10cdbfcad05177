/*
 * Backs Cache with an unbounded ConcurrentHashMap, so entries stay until clear is called.
 */
package app.cache

import java.util.concurrent.ConcurrentHashMap

class MemoryCache<K> : Cache<K> {
    /**
     * ConcurrentHashMap rejects null keys, and K allows null, so a null key throws.
     */
    private val store = ConcurrentHashMap<K, Any>()

    override suspend fun clear() {
        store.clear()
    }

    override fun <T : Any> put(key: K, value: T) {
        store[key] = value
    }

    override fun <T> get(key: K): T? {
        @Suppress("UNCHECKED_CAST")
        return store[key] as T?
    }
}
