/*
 * Defines the Room row for the stories table, which kotlinx.serialization can also encode. Scalar
 * fields map to one column each, the list and story-meta fields need type converters to fit in one
 * column, and the audio and rating objects are flattened into extra columns of the same table.
 */
package app.fenrania.mobile.feature.content_data.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * Column names, not property names, fix the schema: date is stored as dateAdded and categoryIds as
 * categories. The override audio uses the prefix "override" so its flattened columns do not clash
 * with the primary audio's columns of the same type.
 */
@Serializable
@Entity(tableName = "stories")
data class StoryEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "slug") val slug: String,
    @ColumnInfo(name = "image") val image: String,
    @ColumnInfo(name = "dateAdded") val date: Long,
    @ColumnInfo(name = "dateUpdated") val dateUpdated: Long,
    @ColumnInfo(name = "isFavorite") val isFavorite: Boolean,
    @ColumnInfo(name = "isUnsafe") val isUnsafe: Boolean? = null,
    @ColumnInfo(name = "languages") val languages: List<String>,
    @ColumnInfo(name = "authors") val authors: List<String>,
    @ColumnInfo(name = "categories") val categoryIds: List<String>,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "subscriptionLevels") val subscriptionLevels: List<String>,
    @ColumnInfo(name = "userRating") val userRating: Int,
    @ColumnInfo(name = "viewsCount") val viewsCount: Long,
    @ColumnInfo(name = "storyMeta") val storyMeta: StoryMetaEntity? = null,
    @ColumnInfo(name = "dateCreated") val dateCreated: Long,
    @Embedded val trackPrimaryAudio: TrackAudioEntity? = null,
    @Embedded(prefix = "override") val trackPrimaryAudioOverride: TrackAudioEntity? = null,
    @Embedded val rating: RatingEntity? = null
)
