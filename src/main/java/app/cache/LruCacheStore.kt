/*
 * Backs Cache with an LruCache that drops the least recently used entries once its limit is
 * passed.
 */
package app.cache

import androidx.collection.LruCache

class LruCacheStore<K : Any>(maxSize: Int) : Cache<K> {
    /**
     * Each entry counts as one, so maxSize caps the number of entries.
     */
    private val cache = LruCache<K, Any>(maxSize)

    override suspend fun clear() {
        cache.evictAll()
    }

    override fun <T : Any> put(key: K, value: T) {
        cache.put(key, value)
    }

    override fun <T> get(key: K): T? {
        @Suppress("UNCHECKED_CAST")
        return cache[key] as T?
    }
}
