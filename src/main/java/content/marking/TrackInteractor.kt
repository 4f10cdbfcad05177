/*
 * Implements UserContentRepository by forwarding every call to TrackRepository with its arguments
 * unchanged. It covers per-id user content flags set by id, type and a boolean, the StoryTracks
 * item for an id, and bulk reads and deletes of audio, text and video tracks.
 */
package content.marking

import app.content.authors.TrackRepository
import app.story.model.StoryTracks
import content.interactor.UserContentRepository
import data.LoadState
import download.model.TrackResult
import kotlinx.coroutines.flow.Flow
import track.TrackAudio
import track.TrackText
import track.TrackVideo

class TrackInteractor(
    private val trackRepository: TrackRepository
) : UserContentRepository {

    /**
     * Returning the Unit result of the repository call is the same as just calling it; save and
     * update share one signature and differ only in which repository method runs.
     */
    override suspend fun saveUserContent(id: String, type: String, value: Boolean) {
        return trackRepository.saveUserContent(id, type, value)
    }

    override suspend fun removeUserContent(id: String) {
        return trackRepository.removeUserContent(id)
    }

    /**
     * Returns a TrackResult directly rather than a Flow, even though the name says observe.
     */
    override fun observeUserContent(id: String): TrackResult {
        return trackRepository.observeUserContent(id)
    }

    /**
     * The three deletes each take a set of ids, while remove works on a single id.
     */
    override suspend fun deleteAudioTracks(id: Set<String>) {
        return trackRepository.deleteAudioTracks(id)
    }

    override suspend fun getVideoTracks(): List<TrackVideo> {
        return trackRepository.getVideoTracks()
    }

    /**
     * Text and audio lists may hold null entries, while getVideoTracks returns a list of non-null
     * TrackVideo.
     */
    override suspend fun getTextTracks(): List<TrackText?> {
        return trackRepository.getTextTracks()
    }

    override suspend fun updateUserContent(id: String, type: String, value: Boolean) {
        return trackRepository.updateUserContent(id, type, value)
    }

    override suspend fun deleteTextTracks(id: Set<String>) {
        return trackRepository.deleteTextTracks(id)
    }

    override fun observeUserItem(id: String): Flow<LoadState<StoryTracks?>> {
        return trackRepository.observeUserItem(id)
    }

    override suspend fun getAudioTracks(): List<TrackAudio?> {
        return trackRepository.getAudioTracks()
    }

    /**
     * This suspends and returns a non-null StoryTracks, whereas observeUserItem wraps a nullable
     * one in LoadState.
     */
    override suspend fun getUserItem(id: String): StoryTracks {
        return trackRepository.getUserItem(id)
    }

    override suspend fun deleteVideoTracks(id: Set<String>) {
        return trackRepository.deleteVideoTracks(id)
    }

}
