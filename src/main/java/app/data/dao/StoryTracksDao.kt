/*
 * Room access to three story track tables (audio, video and text), each with the same operations:
 * insert a list, replacing on key conflict; read all rows; delete by ids; and read the rows whose
 * parentId equals a story id. insertStoryTracks converts a StoryTracks model to entities through
 * toStoryEntity and writes all three lists in one transaction.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.content.mapping.toStoryEntity
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryTrackAudioEntity
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryTrackTextEntity
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryTrackVideoEntity
import app.story.model.StoryTracks

@Dao
interface StoryTracksDao {

    @Transaction
    suspend fun insertStoryTracks(storyTracks: StoryTracks) {
        // The three inserts share this transaction, so if one fails none of the story's tracks are
        // kept, and a row whose key already exists is replaced rather than duplicated.
        insertAudioTracks(storyTracks.audio.map { it.toStoryEntity() })
        insertVideoTracks(storyTracks.video.map { it.toStoryEntity() })
        insertTextTracks(storyTracks.text.map { it.toStoryEntity() })
    }

    /**
     * These inserts can also be called on their own, and then the transaction covers just this
     * list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    suspend fun insertVideoTracks(tracks: List<StoryTrackVideoEntity>)

    @Query("SELECT * FROM story_video_tracks")
    suspend fun getAllVideoTracks(): List<StoryTrackVideoEntity>

    @Query("DELETE FROM story_video_tracks WHERE id in (:ids)")
    suspend fun deleteVideoTracksByIds(ids: List<String>)

    /**
     * parentId holds the owning story's id, and an id with no tracks yields an empty list.
     */
    @Query("SELECT * FROM story_video_tracks WHERE parentId = :storyId")
    suspend fun getVideoTracksByStoryId(storyId: String): List<StoryTrackVideoEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    suspend fun insertAudioTracks(tracks: List<StoryTrackAudioEntity>)

    @Query("SELECT * FROM story_audio_tracks")
    suspend fun getAllAudioTracks(): List<StoryTrackAudioEntity>

    @Query("DELETE FROM story_audio_tracks WHERE id in (:ids)")
    suspend fun deleteAudioTracksByIds(ids: List<String>)

    @Query("SELECT * FROM story_audio_tracks WHERE parentId = :storyId")
    suspend fun getAudioTracksByStoryId(storyId: String): List<StoryTrackAudioEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    suspend fun insertTextTracks(tracks: List<StoryTrackTextEntity>)

    @Query("SELECT * FROM story_text_tracks")
    suspend fun getAllTextTracks(): List<StoryTrackTextEntity>

    @Query("DELETE FROM story_text_tracks WHERE id in (:ids)")
    suspend fun deleteTextTracksByIds(ids: List<String>)

    @Query("SELECT * FROM story_text_tracks WHERE parentId = :storyId")
    suspend fun getTextTracksByStoryId(storyId: String): List<StoryTrackTextEntity>
}
