/*
 * Supplies the content data caches: an in-memory cache and a SharedPreferences-backed store, which
 * are then gathered into one set of cache layers.
 */
package app.content.di2

import android.content.Context
import app.cache.Cache
import app.cache.CacheLayer
import app.cache.MemoryCache
import app.json.JsonCodec2
import app.preferences.PreferenceStore
import app.preferences.PreferenceStore2

/**
 * Модуль данных контента.
 */
class ContentDataModule {

    fun provideMemoryCache(): Cache<String> {
        return MemoryCache()
    }

    /**
     * Both layers go into a Set, so the same instance passed twice yields one layer.
     */
    fun provideHandlerSet(
        memoryCache: Cache<String>,
        storage: PreferenceStore,
    ): Set<CacheLayer> {
        return setOf(memoryCache, storage)
    }

    fun providePreferenceStore(
        context: Context,
        objectSerializer: JsonCodec2,
    ): PreferenceStore {
        // The private mode keeps the content_data_storage file readable only by this app.
        return PreferenceStore2(
            sp = context.getSharedPreferences(
                "content_data_storage",
                Context.MODE_PRIVATE
            ),
            objectSerializer = objectSerializer
        )
    }

    companion object
}
