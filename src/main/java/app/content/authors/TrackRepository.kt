/*
 * Serves a story's audio, video and text tracks from three sources: the network service, an
 * in-memory cache and a DAO, all keyed by story id. Reads go through a DataFlowDelegate that is
 * wired to all three sources. To change a read or listened flag, the code loads the current
 * StoryTracks without a refresh, copies the one changed track, then writes the result to both
 * cache and DAO. Bulk queries and deletes go straight to the DAO on the IO dispatcher. Offline
 * observation skips the delegate and reads only local storage.
 */
package app.content.authors

import app.cache.Cache
import app.data.dao.StoryTracksDao
import app.content.mappers.TracksMapper
import app.flow.DispatcherProvider
import app.fenrania.common.models.content.TrackTypeDto
import app.fenrania.common.models.content.track.request.StoryTracksFilterRequestDto
import app.story.model.StoryTracks
import connectivity.ConnectivityRepository
import connectivity.ConnectivityRepository.Connectivity.ConnectivityStatus
import content.interactor.UserContentRepository
import data.LoadState
import data.RefreshStrategy
import data.awaitFirst
import download.model.TrackResult
import download.model.TrackUrl
import data.DataFlowDelegate
import data.observe
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import app.content.api.ContentService
import retrofit2.HttpException
import s9.replaceMatching
import track.TrackAudio
import track.TrackText
import track.TrackVideo
import app.fenrania.common.models.content.track.request.TrackFileRequestDto

class TrackRepository(
    private val memoryCache: Cache<String>,
    private val contentService: ContentService,
    private val tracksMapper: TracksMapper,
    private val tracksDao: StoryTracksDao,
    private val connectivityRepository: ConnectivityRepository
) : UserContentRepository {
    /**
     * The storage writer ignores the key because insertStoryTracks receives the whole StoryTracks
     * object.
     */
    private val storyTracksDelegate = DataFlowDelegate<String, StoryTracks>(
        fromNetwork = { storyId -> storyTracksFromNetwork(storyId) },
        fromMemory = { storyId -> memoryCache.get(storyId) },
        toMemory = { storyId, tracks -> memoryCache.put(storyId, tracks) },
        fromStorage = { storyId -> storyTracksFromStorage(storyId) },
        toStorage = { _, storyTracks -> tracksDao.insertStoryTracks(storyTracks) }
    )

    /**
     * Writing to memory and storage together lets later delegate reads from either layer see the
     * same updated tracks.
     */
    private suspend fun saveStoryTracks(storyId: String, storyTracks: StoryTracks) {
        memoryCache.put(storyId, storyTracks)
        tracksDao.insertStoryTracks(storyTracks)
    }

    /**
     * getOrThrow turns a failed service result into an exception, which reaches whoever called
     * this: the delegate or removeUserContent.
     */
    private suspend fun storyTracksFromNetwork(storyId: String): StoryTracks {
        val response = contentService.getStoryTracks(StoryTracksFilterRequestDto(storyId)).getOrThrow()
        val tracksAudio = tracksMapper.mapTracksAudio(response.tracksAudio)
        val tracksVideo = tracksMapper.mapTracksVideo(response.tracksVideo)
        val tracksText = tracksMapper.mapTracksText(response.tracksText)
        return StoryTracks(tracksAudio, tracksVideo, tracksText)
    }

    // Returns null when nothing is stored locally for the story
    private suspend fun storyTracksFromStorage(storyId: String): StoryTracks? {
        val storyTracksAudio = tracksDao.getAudioTracksByStoryId(storyId)
        val storyTracksVideo = tracksDao.getVideoTracksByStoryId(storyId)
        val storyTracksText = tracksDao.getTextTracksByStoryId(storyId)

        val tracksAudio = tracksMapper.mapTracksAudioEntity(storyTracksAudio)
        val tracksVideo = tracksMapper.mapTracksVideoEntity(storyTracksVideo)
        val tracksText = tracksMapper.mapTracksTextEntity(storyTracksText)

        val storyTracks = StoryTracks(tracksAudio, tracksVideo, tracksText)
        // Emptiness is judged on the raw entity lists. A story with 0 audio, 0 video and 2 text
        // entities still yields a non-null StoryTracks whose audio and video lists are empty.
        return if (storyTracksAudio.isEmpty() && storyTracksVideo.isEmpty() && storyTracksText.isEmpty()) {
            null
        } else {
            storyTracks
        }
    }

    /**
     * awaitFirst takes the first emission of the delegate flow under NoRefresh. first { } throws
     * NoSuchElementException when no text track has the given trackId, and then nothing is saved.
     */
    override suspend fun saveUserContent(storyId: String, trackId: String, isRead: Boolean) {
        val storyTracks = storyTracksDelegate.observe(storyId, RefreshStrategy.NoRefresh, null).awaitFirst()
        val tracksText = storyTracks.text.first { it.id == trackId }
        val newTrackText = tracksText.copy(isRead = isRead)
        saveStoryTracks(storyId, storyTracks.copy(
            text = storyTracks.text.replaceMatching(tracksText, newTrackText) { track -> track.id == tracksText.id }
        ))
    }

    /**
     * The freshly fetched network tracks are written only to the DAO; the memory cache entry for
     * the story is left as it was.
     */
    override suspend fun removeUserContent(storyId: String) {
        tracksDao.insertStoryTracks(storyTracksFromNetwork(storyId))
    }

    /**
     * execute() is a blocking call on the caller's thread, and the request always asks for
     * TrackTypeDto.Audio. Outcomes: 200 with a body gives Success with the body's url, 200 with a
     * null body gives NotAvailable, 403 gives Error, and any other code gives NotAvailable.
     */
    override fun observeUserContent(id: String): TrackResult {
        return try {
            val response = contentService
                .getTrackFile(TrackFileRequestDto(id, TrackTypeDto.Audio))
                .execute()

            // A 403 becomes Error (premium) both here and in the HttpException handler, so the result is
            // the same whichever way the failure arrives.
            when (response.code()) {
                200 -> {
                    val body = response.body()
                    if (body != null) {
                        TrackResult.Success(TrackUrl(body.url))
                    } else {
                        TrackResult.NotAvailable(id)
                    }
                }
                403 -> {
                    TrackResult.Error(id)
                }
                else -> TrackResult.NotAvailable(id)
            }
        } catch (e: HttpException) {
            if (e.code() == 403) {
                TrackResult.Error(id)
            } else {
                TrackResult.NotAvailable(id)
            }
        } catch (e: Throwable) {
            TrackResult.NotAvailable(id)
        }
    }

    /**
     * Only ids that are actually stored reach the delete. Example: requested {a, x} with stored
     * {a, b} deletes [a]. When nothing matches, the DAO delete call is skipped entirely.
     */
    override suspend fun deleteAudioTracks(ids: Set<String>) {
        return withContext(DispatcherProvider.io) {
            val idsToRemove = tracksDao.getAllAudioTracks()
                .filter { it.id in ids }
                .map { it.id }
            if (idsToRemove.isEmpty()) return@withContext
            tracksDao.deleteAudioTracksByIds(idsToRemove)
        }
    }

    /**
     * Both the DAO read and the entity-to-model mapping run on the IO dispatcher.
     */
    override suspend fun getVideoTracks(): List<TrackVideo> {
        return withContext(DispatcherProvider.io) {
            val tracksVideo = tracksDao.getAllVideoTracks()
            tracksMapper.mapTracksVideoEntity(tracksVideo)
        }
    }

    override suspend fun getTextTracks(): List<TrackText> {
        return withContext(DispatcherProvider.io) {
            val tracksText = tracksDao.getAllTextTracks()
            tracksMapper.mapTracksTextEntity(tracksText)
        }
    }

    /**
     * This mirrors saveUserContent, but on the audio list and its isListened flag. A trackId
     * missing from the audio tracks makes first { } throw before anything is written.
     */
    override suspend fun updateUserContent(storyId: String, trackId: String, isListened: Boolean) {
        val storyTracks = storyTracksDelegate.observe(storyId, RefreshStrategy.NoRefresh, null).awaitFirst()
        val tracksAudio = storyTracks.audio.first { it.id == trackId }
        val newTrackAudio = tracksAudio.copy(isListened = isListened)
        saveStoryTracks(storyId, storyTracks.copy(
            audio = storyTracks.audio.replaceMatching(tracksAudio, newTrackAudio) { track -> track.id == tracksAudio.id }
        ))
    }

    override suspend fun deleteTextTracks(ids: Set<String>) {
        return withContext(DispatcherProvider.io) {
            val idsToRemove = tracksDao.getAllTextTracks()
                .filter { it.id in ids }
                .map { it.id }
            if (idsToRemove.isEmpty()) return@withContext
            tracksDao.deleteTextTracksByIds(idsToRemove)
        }
    }

    override fun observeUserItem(id: String): Flow<LoadState<StoryTracks>> {
        // Connectivity is read once, when this is called. The returned flow keeps to the branch
        // chosen then, even if connectivity later changes. Online observation forces a refresh.
        return when (connectivityRepository.connectivity.status) {
            ConnectivityStatus.ONLINE -> storyTracksDelegate.observe(id, RefreshStrategy.ForceRefresh, null)
            // Offline: only the locally stored tracks are emitted
            else -> flow {
                // With nothing stored, the flow emits only this loading state and then completes.
                emit(LoadState(isLoading = true))
                val storyTracks = storyTracksFromStorage(id)
                if (storyTracks != null) emit(LoadState(content = storyTracks))
            }
        }
    }

    override suspend fun getAudioTracks(): List<TrackAudio> {
        return withContext(DispatcherProvider.io) {
            val tracksAudioEntity = tracksDao.getAllAudioTracks()
            tracksMapper.mapTracksAudioEntity(tracksAudioEntity)
        }
    }

    override suspend fun getUserItem(id: String): StoryTracks {
        // Emissions whose value is null are skipped. The call suspends until the first emission
        // that has content, and first() throws NoSuchElementException if the flow completes
        // without one.
        return storyTracksDelegate.observe(id, RefreshStrategy.NoRefresh, null).mapNotNull { it.value }.first()
    }

    /**
     * Same filtering as deleteAudioTracks, applied to video entities: unknown ids are dropped, and
     * an empty result skips the delete.
     */
    override suspend fun deleteVideoTracks(ids: Set<String>) {
        return withContext(DispatcherProvider.io) {
            val idsToRemove = tracksDao.getAllVideoTracks()
                .filter { it.id in ids }
                .map { it.id }
            if (idsToRemove.isEmpty()) return@withContext
            tracksDao.deleteVideoTracksByIds(idsToRemove)
        }
    }
}
