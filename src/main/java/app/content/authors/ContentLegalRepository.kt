/*
 * Serves legal information for a story id as a flow of load states. It builds one shared data-flow
 * delegate from a network loader plus read and write lambdas for the memory cache and preference
 * storage. Storage holds the DTO form while the delegate works on the domain model, so each
 * storage read and write converts between them. Callers reach it only through
 * observeContentLegalInfo.
 */
package app.content.authors

import app.legal.ContentLegalInfo
import app.fenrania.common.models.content.ContentTypeDto
import app.fenrania.common.models.content.legal.ContentLegalInfoDto
import app.fenrania.common.models.content.legal.request.ContentLegalInfoRequestDto
import app.cache.Cache
import app.content.mapping.toLegalInfo
import app.content.mapping.toLegalInfoDto
import app.content.api.ContentService
import app.preferences.PreferenceStore
import app.state.StateDelegate
import data.LoadState
import data.RefreshStrategy
import data.createDataFlow
import data.observe
import kotlinx.coroutines.flow.Flow

class ContentLegalRepository(
    private val contentService: ContentService,
    private val storage: PreferenceStore,
    private val memoryCache: Cache<String>,
) {


    /**
     * Keyed by the id string unchanged in both memory and storage. The loader ignores its first
     * argument and always requests ContentTypeDto.Story, and getOrThrow turns a failed response
     * into an exception thrown inside the loader.
     */
    private val contentLegalDataDelegate: StateDelegate<String, ContentLegalInfo> =
        createDataFlow(
            loader = { _, id ->
                contentService.getContentLegalInfo(
                    ContentLegalInfoRequestDto(ContentTypeDto.Story, id)
                ).getOrThrow().toLegalInfo()
            },
            getFromMemory = memoryCache::get,
            putToMemory = memoryCache::put,
            getFromStorage = { id ->
                storage.getSerializable(
                    key = id,
                    serializer = ContentLegalInfoDto.serializer(),
                )?.toLegalInfo()
            },
            putToStorage = { id, data ->
                storage.putSerializable(
                    key = id,
                    value = data.toLegalInfoDto(),
                    serializer = ContentLegalInfoDto.serializer(),
                )
            }
        )

    /**
     * Passes null as the third argument, so unlike the metadata repository no cache expiry is
     * supplied.
     */
    fun observeContentLegalInfo(id: String): Flow<LoadState<ContentLegalInfo>> =
        contentLegalDataDelegate.observe(id, RefreshStrategy.RefreshIfMemoryEmpty, null)
}
