/*
 * Provides content metadata for each ContentType as a flow of load states, with a one-hour expiry.
 * One delegate ties together a network loader, a memory cache and preference storage. Every key is
 * the type's toTypeString form, so the same string addresses the cache entry, the stored entity
 * and, with a prefix, the expiry record. observeContentMeta is the only public entry and hands off
 * to buildContentMetaFlow.
 */
package app.content.authors

import app.content2.ContentMeta
import app.fenrania.mobile.feature.content_data.data.database.entities.ContentMetaEntity
import app.cache.Cache
import app.content.mapping.toModel
import app.content.mapping.toContentMeta
import app.content.mapping.toEntity
import app.content.mapping.toTypeString
import app.content.api.ContentService
import app.preferences.PreferenceStore
import app.state.StateDelegate
import content.kind.ContentType
import data.CacheExpiry
import data.LoadState
import data.RefreshStrategy
import data.createDataFlow
import data.observe
import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration.Companion.hours

class ContentMetaRepository(
    private val contentService: ContentService,
    private val storage: PreferenceStore,
    private val memoryCache: Cache<String>,
) {
    companion object {
        /**
         * Prepended to the type string to form the expiry's delegateKey. This keeps that key apart
         * from the data, which is stored under the bare type string.
         */
        private const val KEY_CONTENT_META_EXPIRING_DATE_PREFIX = "KEY_CONTENT_META_EXPIRING_DATE_PREFIX__"
    }

    /**
     * Storage keeps a ContentMetaEntity. Writing needs the type to build it through toEntity(id),
     * while reading back uses toModel alone. The loader ignores its first argument and throws
     * through getOrThrow when the response failed.
     */
    private val contentMetaDelegate: StateDelegate<ContentType, ContentMeta> =
        createDataFlow(
            loader = { _, contentType ->
                contentService.getContentMeta(contentType.toTypeString()).getOrThrow().toContentMeta(contentType)
            },
            getFromMemory = { id ->
                memoryCache.get(id.toTypeString())
            },
            putToMemory = { id, data ->
                memoryCache.put(id.toTypeString(), data)
            },
            getFromStorage = { id ->
                storage.getSerializable(
                    key = id.toTypeString(),
                    serializer = ContentMetaEntity.serializer(),
                )?.toModel()
            },
            putToStorage = { id, data ->
                storage.putSerializable(
                    key = id.toTypeString(),
                    value = data.toEntity(id),
                    serializer = ContentMetaEntity.serializer(),
                )
            }
        )

    fun observeContentMeta(contentType: ContentType): Flow<LoadState<ContentMeta>> {
        return buildContentMetaFlow(contentType)
    }

    private fun buildContentMetaFlow(
        contentType: ContentType,
    ): Flow<LoadState<ContentMeta>> {
        // Example: for a type whose toTypeString is "podcast", the data is keyed "podcast" and the
        // expiry key is "KEY_CONTENT_META_EXPIRING_DATE_PREFIX__podcast", with maxAge one hour,
        // and the same storage is passed to the expiry.
        return contentMetaDelegate.observe(
            params = contentType,
            refreshStrategy = RefreshStrategy.RefreshIfCacheExpired,
            cacheExpiry = CacheExpiry(
                maxAge = 1.hours,
                storage = storage,
                delegateKey = KEY_CONTENT_META_EXPIRING_DATE_PREFIX +
                        contentType.toTypeString(),
            )
        )
    }
}
