/*
 * Declares a keyed cache whose clearCache, inherited from CacheLayer, simply calls clear.
 */
package app.cache

interface Cache<K> : CacheLayer {
    suspend fun clear()
    override suspend fun clearCache() = clear()
    fun <T : Any> put(key: K, value: T)
    fun <T> get(key: K): T?
}
