/*
 * Supplies an injection Factory for AudioCacheDataSourceFactory. Each get reads all five providers
 * again and constructs a new instance, so no result is reused.
 */
package audio.cache

import app.download.cache.CacheManager
import dagger.internal.Factory
import javax.inject.Provider
import network.AudioFileUrlFetcher
import offline.download.UserAgentProvider
import okhttp3.OkHttpClient

object AudioCacheDataSourceFactory_Factory {
    @JvmStatic fun create(
        caches: Provider<CacheManager>, client: Provider<OkHttpClient>, userAgent: Provider<UserAgentProvider>,
        urls: Provider<AudioFileUrlFetcher>, sources: Provider<CacheDataSourceFactoryProvider>,
    ) = Factory { AudioCacheDataSourceFactory(caches.get(), client.get(), userAgent.get(), urls.get(), sources.get()) }
}
