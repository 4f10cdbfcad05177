/*
 * Posts content analytics through AnalyticsApi. Four methods each post a content-view event with a
 * fixed source and event type for the given id, and fetchDetails posts a meta click instead. Every
 * request runs on Dispatchers.IO inside runCatching, so a failed post still returns normally and
 * nothing is rethrown to the caller. The only shared state is the injected service, so calls need
 * no particular order.
 */
package analytics

import analytics2.AnalyticsApi
import app.fenrania.common.models.analytics.content.AnalyticsContentViewEventTypeDto
import app.fenrania.common.models.analytics.content.AnalyticsContentViewRequestDto
import app.fenrania.common.models.analytics.content.AnalyticsContentViewSourceDto
import app.fenrania.common.models.analytics.meta.AnalyticsMetaClickRequestDto
import app.fenrania.common.models.analytics.meta.AnalyticsMetaClickSourceDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ContentAnalyticsInteractorImpl(
    private val service: AnalyticsApi,
) : ContentApi {

    /**
     * Posts a content-view event with source Reader and event type Finish for id.
     */
    override suspend fun fetchAuthors(id: String) {
        reportEvent(
            source = AnalyticsContentViewSourceDto.Reader,
            eventType = AnalyticsContentViewEventTypeDto.Finish,
            contentId = id,
        )
    }

    /**
     * Posts a content-view event with source Player and event type Finish for id.
     */
    override suspend fun fetchCategories(id: String) {
        reportEvent(
            source = AnalyticsContentViewSourceDto.Player,
            eventType = AnalyticsContentViewEventTypeDto.Finish,
            contentId = id,
        )
    }

    /**
     * Posts a content-view event with source Player and event type Start for id.
     */
    override suspend fun fetchCollections(id: String) {
        reportEvent(
            source = AnalyticsContentViewSourceDto.Player,
            eventType = AnalyticsContentViewEventTypeDto.Start,
            contentId = id,
        )
    }

    /**
     * Posts a meta click whose source is picked from type. The id and metaId go positionally into
     * the request constructor, after the source. For example, type StoryDetails yields source
     * StoryDetails.
     */
    override suspend fun fetchDetails(
        id: String,
        type: ContentType,
        metaId: String,
    ) {
        // Failures are ignored; analytics must not break the caller.
        runCatching {
            // Moves the network post off the caller's dispatcher so the calling thread is not
            // blocked.
            withContext(Dispatchers.IO) {
                service.postMetaClick(
                    request = AnalyticsMetaClickRequestDto(
                        when (type) {
                            ContentType.AuthorsList -> AnalyticsMetaClickSourceDto.AuthorsList
                            ContentType.CategoriesList -> AnalyticsMetaClickSourceDto.CategoriesList
                            ContentType.CollectionsList -> AnalyticsMetaClickSourceDto.CollectionsList
                            ContentType.StoriesList -> AnalyticsMetaClickSourceDto.StoriesList
                            ContentType.StoryDetails -> AnalyticsMetaClickSourceDto.StoryDetails
                            ContentType.AuthorDetails -> AnalyticsMetaClickSourceDto.AuthorDetails
                            ContentType.CategoryDetails -> AnalyticsMetaClickSourceDto.CategoryDetails
                            ContentType.CollectionDetails -> AnalyticsMetaClickSourceDto.CollectionDetails
                        },
                        id,
                        metaId,
                    ),
                )
            }
        }
    }

    /**
     * Posts a content-view event with source Reader and event type Start for id.
     */
    override suspend fun fetchStories(id: String) {
        reportEvent(
            source = AnalyticsContentViewSourceDto.Reader,
            eventType = AnalyticsContentViewEventTypeDto.Start,
            contentId = id,
        )
    }

    /**
     * Shared by the four content-view methods. It builds one request from the three values and
     * posts it, returning Unit whether or not the post succeeds.
     */
    private suspend fun reportEvent(
        source: AnalyticsContentViewSourceDto,
        eventType: AnalyticsContentViewEventTypeDto,
        contentId: String,
    ) {
        // Failures are ignored; analytics must not break the caller.
        runCatching {
            withContext(Dispatchers.IO) {
                service.postContentView(
                    request = AnalyticsContentViewRequestDto(
                        source = source,
                        eventType = eventType,
                        contentId = contentId,
                    ),
                )
            }
        }
    }
}
