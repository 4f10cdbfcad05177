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
 * The three getUser methods return lists of different track types: video, text and audio.
 */
public interface UserContentRepository {
    Object getUserCollections(Continuation<? super List<TrackVideo>> continuation);

    Object getUserLists(Continuation<? super List<TrackText>> continuation);

    Object getUserItems(Continuation<? super List<TrackAudio>> continuation);

    Object getUserItem(String id, Continuation<? super StoryTracks> continuation);

    /**
     * saveData is passed through unchanged; save and update share one signature.
     */
    Object saveUserContent(String id, String type, boolean saveData, Continuation<? super Unit> continuation);

    Object updateUserContent(String id, String type, boolean saveData, Continuation<? super Unit> continuation);

    Object removeUserContent(String id, Continuation<? super Unit> continuation);

    /**
     * Returns a result directly, not a stream, so callers get a single read.
     */
    TrackResult observeUserContent(String id);

    kotlinx.coroutines.flow.Flow<LoadState<StoryTracks>> observeUserItem(String id);

    Object deleteUserContent(Set<String> ids, Continuation<? super Unit> continuation);

    Object hideUserContent(Set<String> ids, Continuation<? super Unit> continuation);

    Object unhideUserContent(Set<String> ids, Continuation<? super Unit> continuation);
}
