/*
 * A cache that can be cleared, and a source of the set of them.
 */
package app.cache

interface CacheLayer {
    suspend fun clearCache()
}

interface CacheLayers {
    fun getCacheLayers(): Set<CacheLayer>
}
