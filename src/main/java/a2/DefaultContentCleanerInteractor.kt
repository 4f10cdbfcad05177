/*
 * Collects the ids of every locally stored author, collection, series, story and audio, video and
 * text track, then asks the disabled-content API which of them to remove and deletes those ids
 * from each repository. The seven id lookups run concurrently and must all finish before the
 * single API call. The seven deletions then run concurrently inside one scope, so the call returns
 * only after every deletion has ended. A failed fetch deletes nothing, and for audio tracks the
 * downloaded files are deleted too.
 */
package a2

import app.fenrania.common.models.content.disabled.DisabledContentItemsDto
import network.DownloadManager
import content.interactor.CollectionRepository
import content.interactor.ContentItemRepository
import content.interactor.ContentSeriesRepository
import content.interactor.DisabledContentApi
import content.interactor.StoryRepository
import content.interactor.UserContentRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import app.core.domain.ProfileLoader

internal class DefaultContentCleanerInteractor(
    private val contentInteractor: DisabledContentApi,
    private val authorsInteractor: ContentItemRepository,
    private val collectionInteractor: CollectionRepository,
    private val categoryInteractor: ContentSeriesRepository,
    private val storyInteractor: StoryRepository,
    private val trackInteractor: UserContentRepository,
    private val downloadManager: DownloadManager
) : ProfileLoader {

    /**
     * The id snapshot is built and awaited before the fetch starts, so the request always carries
     * all seven lists.
     */
    override suspend fun loadCurrentUser() = with(contentInteractor.fetchDisabledContent(buildCachedContent())) {
        // On a failed result the else branch yields Unit, so nothing is deleted and the failure is
        // not thrown.
        if (isSuccess) {
            val targets = getOrThrow()
            coroutineScope {
                val authorsCleanerTask = async { cleanAuthors(targets.authors) }
                val collectionsCleanerTask = async { cleanCollections(targets.contentCollections) }
                val categoriesCleanerTask = async { cleanCategories(targets.categories) }
                val storiesCleanerTask = async { cleanStories(targets.stories) }
                val audioTracksCleanerTask = async { cleanDisabledAudioTracks(targets.tracksAudio) }
                val videoTracksCleanerTask = async { cleanVideoTracks(targets.tracksVideo) }
                val textTracksCleanerTask = async { cleanTextTracks(targets.tracksText) }

                // The scope already waits for all children, but each await rethrows its task's
                // exception, and one failing child cancels its siblings.
                authorsCleanerTask.await()
                collectionsCleanerTask.await()
                categoriesCleanerTask.await()
                storiesCleanerTask.await()
                audioTracksCleanerTask.await()
                videoTracksCleanerTask.await()
                textTracksCleanerTask.await()
            }
        } else Unit
    }

    private suspend fun buildCachedContent(): DisabledContentItemsDto = coroutineScope {
        val cachedAuthorsTask = async { authorsInteractor.getAllItems().map { it.id } }
        val cachedCollectionsTask = async { collectionInteractor.getAllCollections().map { it.id } }
        val cachedCategoriesTask = async { categoryInteractor.getAllSeries().map { it.id } }
        val cachedStoriesTask = async { storyInteractor.getAllStories().map { it.id } }
        val cachedAudioTracksTask = async { trackInteractor.getAudioTracks().map { it.id } }
        val cachedVideoTracksTask = async { trackInteractor.getVideoTracks().map { it.id } }
        val cachedTextTracksTask = async { trackInteractor.getTextTracks().map { it.id } }
        // Each list keeps the order of its repository's result; an empty repository sends an empty
        // list.
        DisabledContentItemsDto(
            authors = cachedAuthorsTask.await(),
            tracksAudio = cachedAudioTracksTask.await(),
            tracksVideo = cachedVideoTracksTask.await(),
            tracksText = cachedTextTracksTask.await(),
            categories = cachedCategoriesTask.await(),
            contentCollections = cachedCollectionsTask.await(),
            stories = cachedStoriesTask.await()
        )
    }

    private suspend fun cleanDisabledAudioTracks(ids: List<String>) {
        // An empty list skips both the repository call and the download deletions.
        if (ids.isEmpty()) return

        // Duplicate ids collapse in the set here, but the download loop below still calls
        // deleteDownload once per list entry, so a duplicate id gets repeated calls.
        trackInteractor.deleteAudioTracks(ids.toSet())
        coroutineScope {
            // Download removals use the same ids as the track records and run in parallel only
            // after the track records are deleted.
            ids.map { id -> async { downloadManager.deleteDownload(id) } }.awaitAll()
        }
    }

    private suspend fun cleanAuthors(ids: List<String>) {
        // Like the other cleaners, an empty list returns without calling the repository.
        if (ids.isEmpty()) return

        authorsInteractor.deleteItems(ids.toSet())
    }

    private suspend fun cleanCategories(ids: List<String>) {
        if (ids.isEmpty()) return

        categoryInteractor.deleteSeries(ids.toSet())
    }

    private suspend fun cleanCollections(ids: List<String>) {
        if (ids.isEmpty()) return

        collectionInteractor.deleteItems(ids.toSet())
    }

    private suspend fun cleanStories(ids: List<String>) {
        if (ids.isEmpty()) return

        storyInteractor.deleteStories(ids.toSet())
    }

    private suspend fun cleanTextTracks(ids: List<String>) {
        if (ids.isEmpty()) return

        trackInteractor.deleteTextTracks(ids.toSet())
    }

    private suspend fun cleanVideoTracks(ids: List<String>) {
        if (ids.isEmpty()) return

        trackInteractor.deleteVideoTracks(ids.toSet())
    }
}
