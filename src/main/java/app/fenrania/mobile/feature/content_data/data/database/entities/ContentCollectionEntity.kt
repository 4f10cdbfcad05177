/*
 * Describes one row of the Room table "collections". The same class is also marked for
 * kotlinx.serialization, so it can be encoded and decoded outside the database as well.
 */
package app.fenrania.mobile.feature.content_data.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Serializable
@Entity(
    tableName = "collections"
)
/**
 * Room uses id as the primary key, so each id has one row. The fields of rating are stored as
 * columns of this same table, and Room reads rating back as null when all of those columns are
 * null. storyIds is an empty list when no value is passed.
 */
data class ContentCollectionEntity(
    @PrimaryKey
    @ColumnInfo("id")
    val id: String,
    @ColumnInfo("slug")
    val slug: String,
    @ColumnInfo("title")
    val title: String,
    @ColumnInfo("image")
    val image: String,
    @ColumnInfo("date")
    val date: Long,
    @ColumnInfo("dateAdded")
    val dateAdded: Long,
    @ColumnInfo("dateCreated")
    val dateCreated: Long,
    @ColumnInfo("isFavorite")
    val isFavorite: Boolean,
    @ColumnInfo("languages")
    val languages: Set<String>,
    @ColumnInfo("storiesCount")
    val storiesCount: Int,
    @ColumnInfo("description")
    val description: String,
    @ColumnInfo("subscriptionLevels")
    val subscriptionLevels: List<String>,
    @ColumnInfo("userRating")
    val userRating: Int,
    @ColumnInfo("viewsCount")
    val viewsCount: Long,
    @ColumnInfo("story_ids")
    val storyIds: List<String> = emptyList(),
    @Embedded
    val rating: RatingEntity?,
    @ColumnInfo("serverOrder")
    val serverOrder: Int?,
)
