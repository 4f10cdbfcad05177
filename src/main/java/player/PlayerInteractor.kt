package player

import app.fenrania.mobile.feature.player.data.model.entity.CachedProgressEntity
import app.fenrania.mobile.feature.player.data.model.entity.StoryFilterEntity
import app.audio.AudioItem
import app.audio.CachedProgress
import app.audio.toAudioItem
import data.RefreshStrategy
import data.awaitElement
import app.flow.DispatcherProvider
import kotlinx.coroutines.withContext
import app.player.mapper.toDomain
import app.player.mapper.toEntity
import app.player.mapper.toFilterParams
import app.download2.FileSize
import app.preferences.PreferenceStore
import content.interactor.StoryRepository
import app.story.model.StoryFilterRequest
import kotlin.time.Duration

class PlayerInteractor(
    private val storiesInteractor: StoryRepository,
    private val playerStorage: PreferenceStore,
) {

    /**
     * Overwrites any filter saved earlier under the same key.
     */
    fun saveLastFilter(filterRequest: StoryFilterRequest) {
        playerStorage.putSerializable(
            key = PLAYER_STORAGE_KEY_LAST_STORY_FILTER,
            value = filterRequest.toEntity(),
            serializer = StoryFilterEntity.serializer(),
        )
    }

    fun saveCachedProgress(progress: CachedProgress) {
        playerStorage.putSerializable(
            key = PLAYER_STORAGE_KEY_CACHED_PROGRESS,
            value = progress.toEntity(),
            serializer = CachedProgressEntity.serializer(),
        )
    }

    suspend fun getCachedProgress(): CachedProgress? {
        // Reads storage on the IO dispatcher, and a missing entry returns null before any story
        // lookup.
        val cachedProgress = withContext(DispatcherProvider.io) {
            playerStorage.getSerializable(
                key = PLAYER_STORAGE_KEY_CACHED_PROGRESS,
                serializer = CachedProgressEntity.serializer(),
            )?.toDomain()
        } ?: return null

        // Looks up the saved story by its id with RefreshStrategy.NoRefresh and suspends in
        // awaitElement for the result.
        val story = storiesInteractor.observeStoriesByQuery(cachedProgress.item.storyId, RefreshStrategy.NoRefresh).awaitElement()

        // The override audio wins over the primary one. If both are null, listened is false, size
        // is 0 MB, duration is zero and subscription levels are empty.
        val audio = story.trackPrimaryAudioOverride ?: story.trackPrimaryAudio
        // Refresh the cached item with the current story details
        return cachedProgress.copy(
            item = cachedProgress.item.copy(
                title = story.title,
                imageUrl = story.images,
                listened = audio?.isListened ?: false,
                fileSize = audio?.fileSize
                    ?: FileSize(0.0f, FileSize.SizeUnit.MB),
                rating = story.rating?.ratingAverage ?: 0.0,
                favorite = story.isFavorite,
                duration = audio?.duration ?: Duration.ZERO,
                userRating = story.userRating,
                subscriptionLevels = audio?.subscriptionLevels
                    ?: emptyList(),
                viewsCount = story.viewsCount
            )
        )
    }

    /**
     * Reads on the caller's thread, unlike getCachedProgress.
     */
    fun getLastFilter(): StoryFilterRequest? {
        return playerStorage.getSerializable(
            key = PLAYER_STORAGE_KEY_LAST_STORY_FILTER,
            serializer = StoryFilterEntity.serializer(),
        )?.toFilterParams()
    }

    /**
     * Maps each story the repository returns to an AudioItem, and a null filter is passed through
     * unchanged.
     */
    suspend fun getStoriesAudio(filterRequest: StoryFilterRequest?): List<AudioItem> {
        return storiesInteractor.getStoriesFor(filterRequest).map { it.toAudioItem() }
    }

    companion object {
        private const val PLAYER_STORAGE_KEY_LAST_STORY_FILTER = "PLAYER_STORAGE_KEY_LAST_STORY_FILTER"
        private const val PLAYER_STORAGE_KEY_CACHED_PROGRESS = "PLAYER_STORAGE_KEY_CACHED_PROGRESS"
    }
}
