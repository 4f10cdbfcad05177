/*
 * Sends the user's favorite, rating and per-track read or listened marks to ContentService and,
 * only when the call succeeds, mirrors the same change into local repositories. Each public method
 * builds one request DTO, awaits the service and attaches the local update through onSuccess. A
 * failed Result is therefore returned unchanged and local state is left as it was. Content-level
 * changes are routed by ContentType to the author, story, collection or category repository. Track
 * changes go to the user-content repository: audio tracks through updateUserContent, text tracks
 * through saveUserContent.
 */
package content.marking

import app.fenrania.common.models.account.request.MarkContentActionDto
import app.fenrania.common.models.account.request.MarkContentListDto
import app.fenrania.common.models.account.request.MarkContentRequestDto
import app.fenrania.common.models.account.request.MarkTrackActionDto
import app.fenrania.common.models.account.request.MarkTrackListDto
import app.fenrania.common.models.account.request.MarkTrackRequestDto
import app.fenrania.common.models.account.request.RateContentRequestDto
import app.fenrania.common.models.content.ContentTypeDto
import app.fenrania.common.models.content.TrackTypeDto
import app.rating.request.RatingRequest
import content.interactor.AnalyticsSyncApi
import content.interactor.CollectionRepository
import content.interactor.ContentItemRepository
import content.interactor.ContentSeriesRepository
import content.interactor.StoryRepository
import content.interactor.UserContentRepository
import content.kind.ContentRef
import content.kind.ContentType
import app.content.api.ContentService

internal class DefaultContentMarkingInteractor(
    private val service: ContentService,
    private val authorsInteractor: ContentItemRepository,
    private val categoryInteractor: ContentSeriesRepository,
    private val collectionsInteractor: CollectionRepository,
    private val storiesInteractor: StoryRepository,
    private val storyTracksInteractor: UserContentRepository,
) : AnalyticsSyncApi {

    /**
     * Removes an audio track from the Listened list; the false passed to the local update mirrors
     * the Remove action, just as sendItemMark passes true for Add.
     */
    override suspend fun sendItemEvent(contentId: String, trackId: String): Result<Unit> =
        service.markTrack(
            MarkTrackRequestDto(
                type = TrackTypeDto.Audio,
                id = trackId,
                list = MarkTrackListDto.Listened,
                action = MarkTrackActionDto.Remove,
            ),
        ).onSuccess {
            storyTracksInteractor.updateUserContent(contentId, trackId, false)
        }

    /**
     * The rating is sent first, and only on success does applyProgress copy the same value
     * locally, e.g. a STORY rated 4 ends up with userRating = 4.
     */
    override suspend fun sendBatch(request: RatingRequest): Result<Unit> =
        service.rateContent(request.toRateRequest())
            .onSuccess {
                applyProgress(request.id, request.type, request.rating)
            }

    /**
     * Text counterpart of sendItemEvent: removes the track from the Read list and saves false
     * locally through saveUserContent rather than updateUserContent.
     */
    override suspend fun sendItemAction(contentId: String, trackId: String): Result<Unit> =
        service.markTrack(
            MarkTrackRequestDto(
                type = TrackTypeDto.Text,
                id = trackId,
                list = MarkTrackListDto.Read,
                action = MarkTrackActionDto.Remove,
            ),
        ).onSuccess {
            storyTracksInteractor.saveUserContent(contentId, trackId, false)
        }

    // `marked` is the current state: a marked item gets removed from favorites, otherwise added.
    override suspend fun sendFlaggedEvent(ref: ContentRef, marked: Boolean): Result<Unit> {
        // Example: marked = true sends Remove and later stores isFavorite = false; marked = false
        // sends Add and stores isFavorite = true.
        val dto = MarkContentRequestDto(
            type = ref.type.toContentType(),
            id = ref.id,
            list = MarkContentListDto.Favorite,
            action = if (marked) MarkContentActionDto.Remove else MarkContentActionDto.Add,
        )
        return service
            .markContent(dto)
            .onSuccess { applyMarkedFlag(ref.id, ref.type, marked) }
    }

    /**
     * Adds a text track to the Read list and saves true locally, the inverse of sendItemAction.
     */
    override suspend fun sendItemState(contentId: String, trackId: String): Result<Unit> =
        service.markTrack(
            MarkTrackRequestDto(
                type = TrackTypeDto.Text,
                id = trackId,
                list = MarkTrackListDto.Read,
                action = MarkTrackActionDto.Add,
            ),
        ).onSuccess {
            storyTracksInteractor.saveUserContent(contentId, trackId, true)
        }

    /**
     * Adds an audio track to the Listened list and records true locally, the inverse of
     * sendItemEvent.
     */
    override suspend fun sendItemMark(contentId: String, trackId: String): Result<Unit> =
        service.markTrack(
            MarkTrackRequestDto(
                type = TrackTypeDto.Audio,
                id = trackId,
                list = MarkTrackListDto.Listened,
                action = MarkTrackActionDto.Add,
            ),
        ).onSuccess {
            storyTracksInteractor.updateUserContent(contentId, trackId, true)
        }

    /**
     * Receives the state from before the toggle, so it stores !marked as the new favorite value;
     * each branch passes a copy lambda that changes only isFavorite on the item with the given id.
     */
    private suspend fun applyMarkedFlag(id: String, type: ContentType, marked: Boolean) {
        when (type) {
            ContentType.AUTHOR -> authorsInteractor.updateItem(id) { it.copy(isFavorite = !marked) }
            ContentType.STORY -> storiesInteractor.updateStory(id) { it.copy(isFavorite = !marked) }
            ContentType.COLLECTION -> collectionsInteractor.updateItem(id) { it.copy(isFavorite = !marked) }
            ContentType.CATEGORY -> categoryInteractor.updateSeries(id) { it.copy(isFavorite = !marked) }
            else -> {}
        }
    }

    /**
     * Uses the same type routing as applyMarkedFlag, but sets userRating to the rating the service
     * has just accepted.
     */
    private suspend fun applyProgress(id: String, type: ContentType, progress: Int) {
        when (type) {
            ContentType.AUTHOR -> authorsInteractor.updateItem(id) { it.copy(userRating = progress) }
            ContentType.STORY -> storiesInteractor.updateStory(id) { it.copy(userRating = progress) }
            ContentType.COLLECTION -> collectionsInteractor.updateItem(id) { it.copy(userRating = progress) }
            ContentType.CATEGORY -> categoryInteractor.updateSeries(id) { it.copy(userRating = progress) }
            else -> {}
        }
    }

    private fun RatingRequest.toRateRequest(): RateContentRequestDto =
        RateContentRequestDto(
            type = type.toContentType(),
            id = id,
            rating = rating,
        )

    /**
     * The when has no else branch, so as an expression it must cover every ContentType value;
     * adding a value will not compile until it is mapped here.
     */
    private fun ContentType.toContentType(): app.fenrania.common.models.content.ContentTypeDto =
        when (this) {
            ContentType.AUTHOR -> ContentTypeDto.Author
            ContentType.STORY -> ContentTypeDto.Story
            ContentType.COLLECTION -> ContentTypeDto.Collection
            ContentType.CATEGORY -> ContentTypeDto.Category
        }
}
