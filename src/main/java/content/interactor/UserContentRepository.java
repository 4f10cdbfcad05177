package content.interactor;

import ij.i0_2;

import java.util.List;
import java.util.Set;

import download.model.DownloadState;
import app.story.model.StoryTracks;
import data.LoadState;
import track.TrackAudio;
import track.TrackText;
import track.TrackVideo;
import coroutine.core.d_2;

/**
 * The three getUser methods return lists of different track types: video, text and audio.
 */
public interface UserContentRepository {
    Object getUserCollections(d_2<? super List<TrackVideo>> continuation);

    Object getUserLists(d_2<? super List<TrackText>> continuation);

    Object getUserItems(d_2<? super List<TrackAudio>> continuation);

    Object getUserItem(String id, d_2<? super StoryTracks> continuation);

    /**
     * saveData is passed through unchanged; save and update share one signature.
     */
    Object saveUserContent(String id, String type, boolean saveData, d_2<? super i0_2> continuation);

    Object updateUserContent(String id, String type, boolean saveData, d_2<? super i0_2> continuation);

    Object removeUserContent(String id, d_2<? super i0_2> continuation);

    /**
     * Returns a state directly, not a stream, so callers get a single read.
     */
    DownloadState observeUserContent(String id);

    ik.f_2<LoadState<StoryTracks>> observeUserItem(String id);

    Object deleteUserContent(Set<String> ids, d_2<? super i0_2> continuation);

    Object hideUserContent(Set<String> ids, d_2<? super i0_2> continuation);

    Object unhideUserContent(Set<String> ids, d_2<? super i0_2> continuation);
}
