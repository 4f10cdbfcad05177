/*
 * Room row for the authors table, one author per id. Its set, list and meta fields are stored in
 * TEXT columns through type converters.
 */
package app.fenrania.mobile.feature.content_data.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The embedded rating fills the nullable ratingAverage and ratingCount columns of this table, and
 * Room gives a null rating when all of those columns are null.
 */
@Entity(tableName = "authors")
data class AuthorEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "slug") val slug: String,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "image") val image: String,
    @ColumnInfo(name = "date") val date: Long,
    @ColumnInfo(name = "dateAdded") val dateAdded: Long,
    @ColumnInfo(name = "dateCreated") val dateCreated: Long,
    @ColumnInfo(name = "isFavorite") val isFavorite: Boolean,
    @ColumnInfo(name = "languages") val languages: Set<String>,
    @ColumnInfo(name = "storiesCount") val storiesCount: Int,
    @ColumnInfo(name = "description") val description: String,
    @ColumnInfo(name = "voiceGender") val voiceGender: String,
    @ColumnInfo(name = "social") val social: List<AuthorSocialEntity>,
    @ColumnInfo(name = "subscriptionLevels") val subscriptionLevels: List<String>,
    @ColumnInfo(name = "userRating") val userRating: Int,
    @ColumnInfo(name = "viewsCount") val viewsCount: Long,
    @ColumnInfo(name = "hideFromList") val hideFromList: Boolean,
    @ColumnInfo(name = "meta") val meta: AuthorMetaEntity,
    @Embedded val rating: RatingEntity?,
    @ColumnInfo(name = "serverOrder") val serverOrder: Int?,
)
