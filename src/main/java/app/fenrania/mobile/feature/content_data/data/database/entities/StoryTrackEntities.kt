/*
 * Room entities for a story's text, video and audio tracks, each keyed by id and tied to its story
 * by parentId, plus the FTS4 entity that indexes story titles. All three track types share the
 * columns id, parentId, title, image, imageAuthor and authorIds, matching the TRACK prefix in the
 * database's CREATE statements.
 */
package app.fenrania.mobile.feature.content_data.data.database.entities

import androidx.room.Entity
import androidx.room.Fts4
import androidx.room.PrimaryKey

/**
 * The file size is stored as a REAL value with a separate unit text, not as a byte count.
 */
@Entity(tableName = "story_audio_tracks")
data class StoryTrackAudioEntity(
    @PrimaryKey val id: String,
    val parentId: String,
    val title: String,
    val image: String,
    val imageAuthor: String?,
    val authorIds: Set<String>,
    val duration: Long,
    val fileSizeValue: Float,
    val fileSizeUnit: String,
    val isListened: Boolean,
    val subscriptionLevels: List<String>,
)

/**
 * textFull and sourceLink may be null, while the preview and the estimated reading time are always
 * present.
 */
@Entity(tableName = "story_text_tracks")
data class StoryTrackTextEntity(
    @PrimaryKey val id: String,
    val parentId: String,
    val title: String,
    val image: String,
    val imageAuthor: String?,
    val authorIds: Set<String>,
    val textPreview: String,
    val textFull: String?,
    val estimatedTimeReading: Long,
    val sourceLink: String?,
    val isRead: Boolean,
)

/**
 * A video track is opened through its link, which is never null.
 */
@Entity(tableName = "story_video_tracks")
data class StoryTrackVideoEntity(
    @PrimaryKey val id: String,
    val parentId: String,
    val title: String,
    val image: String,
    val imageAuthor: String?,
    val authorIds: Set<String>,
    val duration: Long,
    val link: String,
)

/** Full-text index over story titles, kept in step with `stories`. */
@Fts4(contentEntity = StoryEntity::class)
@Entity(tableName = "stories_fts")
data class StoryFts(val title: String)
