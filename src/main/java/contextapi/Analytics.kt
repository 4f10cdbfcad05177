/*
 * Exposes the content data component's repositories and network APIs as read-only properties.
 * Implementers supply every property, and the ClearDataApi entry is derived from one of them
 * rather than bound separately.
 */
package contextapi

import content.interactor.AnalyticsSyncApi
import content.interactor.CollectionRepository
import content.interactor.ContentBundleSource
import content.interactor.ContentDetailSource
import content.interactor.ContentItemRepository
import content.interactor.ContentSeriesRepository
import content.interactor.DisabledContentApi
import content.interactor.ProgressApi
import content.interactor.SearchDataSource
import content.interactor.StoryRepository
import content.interactor.UserContentRepository
import network.DownloadStateSource

/** The content data API: repositories over the backend and the content database. */
interface Analytics : cleardataapi.ClearDataApi {
    /**
     * Returns whatever contentSeriesRepository yields, so account callers and content callers
     * reach one repository without a second binding.
     */
    override fun clearDataInteractor() = contentSeriesRepository

    val contentBundleSource: ContentBundleSource
    val contentSearchRepository: SearchDataSource
    val storyRepository: StoryRepository
    val collectionRepository: CollectionRepository
    val contentItemRepository: ContentItemRepository
    val contentSeriesRepository: ContentSeriesRepository
    val userContentRepository: UserContentRepository
    val analyticsSyncApi: AnalyticsSyncApi
    val downloadStateSource: DownloadStateSource
    val progressApi: ProgressApi
    val contentDetailSource: ContentDetailSource
    val disabledContentApi: DisabledContentApi
}
