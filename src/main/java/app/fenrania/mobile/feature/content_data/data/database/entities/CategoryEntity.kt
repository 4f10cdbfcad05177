/*
 * Defines one row of the Room table "categories", keyed by a string id, and marks the same class
 * serializable so a record can also be encoded and decoded with kotlinx.serialization.
 */
package app.fenrania.mobile.feature.content_data.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * Room can store the Set and List columns, languages and subscriptionLevels, only through type
 * converters; serverOrder is the only nullable column, so a row may leave it empty while every
 * other field must hold a value.
 */
@Entity(tableName = "categories")
@Serializable
data class CategoryEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "slug")
    val slug: String,
    @ColumnInfo(name = "title")
    val title: String,
    @ColumnInfo(name = "image")
    val image: String,
    @ColumnInfo(name = "date")
    val date: Long,
    @ColumnInfo(name = "dateAdded")
    val dateAdded: Long,
    @ColumnInfo(name = "dateCreated")
    val dateCreated: Long,
    @ColumnInfo(name = "isFavorite")
    val isFavorite: Boolean,
    @ColumnInfo(name = "languages")
    val languages: Set<String>,
    @ColumnInfo(name = "storiesCount")
    val storiesCount: Int,
    @ColumnInfo(name = "description")
    val description: String,
    @ColumnInfo(name = "subscriptionLevels")
    val subscriptionLevels: List<String>,
    @ColumnInfo(name = "viewsCount")
    val viewsCount: Long,
    @ColumnInfo(name = "serverOrder")
    val serverOrder: Int?
)
