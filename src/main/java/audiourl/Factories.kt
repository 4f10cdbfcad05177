/*
 * Holds two injection factories. On every get, each reads its providers at that moment and
 * constructs a new AudioFileUrlCache or HlsSourceFactory, passing the arguments in constructor
 * order.
 */
package audiourl

import app.download.cache.StorageLocationResolver
import app.preferences.PreferenceStore
import content.interactor.UserContentRepository
import dagger.internal.Factory
import javax.inject.Provider
import network.AudioFileUrlFetcher

object AudioFileUrlCache_Factory {
    @JvmStatic fun create(content: Provider<UserContentRepository>, store: Provider<PreferenceStore>) =
        Factory { AudioFileUrlCache(content.get(), store.get()) }
}

object HlsSourceFactory_Factory {
    @JvmStatic fun create(resolver: Provider<StorageLocationResolver>, urls: Provider<AudioFileUrlFetcher>) =
        Factory { HlsSourceFactory(resolver.get(), urls.get()) }
}
