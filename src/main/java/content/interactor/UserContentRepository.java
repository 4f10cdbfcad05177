/*
 * Contract for per-user stored content and its tracks. Suspending calls read video, text and audio
 * track lists and a StoryTracks item by id, and save, update or remove content by id. Deletes are
 * split per track kind, each taking a set of ids. A StoryTracks item can also be streamed through
 * LoadState.
 */
package content.interactor;

import kotlin.Unit;

import java.util.List;
import java.util.Set;

import download.model.TrackResult;
import app.story.model.StoryTracks;
import data.LoadState;
import track.TrackAudio;
import track.TrackText;
import track.TrackVideo;
import kotlin.coroutines.Continuation;

/**
 * The three get...Tracks methods return lists of different track types: video, text and audio.
 */
public interface UserContentRepository {
    Object getVideoTracks(Continuation<? super List<TrackVideo>> continuation);

    Object getTextTracks(Continuation<? super List<TrackText>> continuation);

    Object getAudioTracks(Continuation<? super List<TrackAudio>> continuation);

    Object getUserItem(String id, Continuation<? super StoryTracks> continuation);

    /**
     * Save and update share the same id, type and saveData parameters, so the method name alone
     * picks the operation.
     */
    Object saveUserContent(String id, String type, boolean saveData, Continuation<? super Unit> continuation);

    Object updateUserContent(String id, String type, boolean saveData, Continuation<? super Unit> continuation);

    /**
     * Removal takes only the id, with no type.
     */
    Object removeUserContent(String id, Continuation<? super Unit> continuation);

    /**
     * Returns a result directly, not a stream, so callers get a single read.
     */
    TrackResult observeUserContent(String id);

    kotlinx.coroutines.flow.Flow<LoadState<StoryTracks>> observeUserItem(String id);

    /**
     * Each track kind has its own delete, so ids of one kind passed to another kind's method go to
     * the wrong call.
     */
    Object deleteAudioTracks(Set<String> ids, Continuation<? super Unit> continuation);

    Object deleteTextTracks(Set<String> ids, Continuation<? super Unit> continuation);

    Object deleteVideoTracks(Set<String> ids, Continuation<? super Unit> continuation);
}
