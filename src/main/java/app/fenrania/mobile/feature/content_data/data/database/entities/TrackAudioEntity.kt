/*
 * Holds one audio track as a serializable data class whose every property is stored under a Room
 * column name that begins with track.
 */
package app.fenrania.mobile.feature.content_data.data.database.entities

import androidx.room.ColumnInfo
import kotlinx.serialization.Serializable

@Serializable
data class TrackAudioEntity(
    @ColumnInfo(name = "trackId")
    val id: String,

    @ColumnInfo(name = "trackParentId")
    val parentId: String,

    @ColumnInfo(name = "trackTitle")
    val title: String,

    @ColumnInfo(name = "trackImage")
    val image: String,

    @ColumnInfo(name = "trackImageAuthor")
    val imageAuthor: String,

    @ColumnInfo(name = "trackAuthors")
    val authors: List<String>,

    @ColumnInfo(name = "trackDuration")
    val duration: Int,

    @ColumnInfo(name = "trackFileSize")
    val fileSize: FileSizeEntity,

    @ColumnInfo(name = "trackIsListened")
    val isListened: Boolean,

    @ColumnInfo(name = "trackSubscriptionLevels")
    val subscriptionLevels: List<String>
) {
    /**
     * The empty companion lets other code declare extension functions called on the type name
     * itself, such as TrackAudioEntity.something().
     */
    companion object;
}
