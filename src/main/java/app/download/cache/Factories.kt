/*
 * Dagger factories for the cache classes: each create wraps its providers in a Factory lambda,
 * which reads them and builds a new instance on every get.
 */
package app.download.cache

import android.content.Context
import androidx.media3.datasource.cache.SimpleCache
import dagger.internal.Factory
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Provider

object StorageLocationResolver_Factory {
    @JvmStatic fun create(context: Provider<Context>) = Factory { StorageLocationResolver(context.get()) }
}

object CacheManager_Factory {
    @JvmStatic fun create(context: Provider<Context>, resolver: Provider<StorageLocationResolver>, caches: Provider<ConcurrentHashMap<File, SimpleCache>>) =
        Factory { CacheManager(context.get(), resolver.get(), caches.get()) }
}
