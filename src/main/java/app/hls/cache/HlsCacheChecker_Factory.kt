/*
 * Supplies a Dagger Factory for HlsCacheChecker. Its get() reads both providers and builds a new
 * checker on each call.
 */
package app.hls.cache

import app.download.cache.CacheManager
import audio.cache.CacheDataSourceFactoryProvider
import dagger.internal.Factory
import javax.inject.Provider

object HlsCacheChecker_Factory {
    @JvmStatic fun create(caches: Provider<CacheManager>, sources: Provider<CacheDataSourceFactoryProvider>) =
        Factory { HlsCacheChecker(caches.get(), sources.get()) }
}
