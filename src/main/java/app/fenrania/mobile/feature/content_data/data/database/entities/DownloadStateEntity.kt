/*
 * Describes one row of the Room table download_states, recording a track's download with its
 * story, state text, progress and unique work id.
 */
package app.fenrania.mobile.feature.content_data.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Serializable
@Entity(tableName = "download_states")
data class DownloadStateEntity(
    @PrimaryKey
    @ColumnInfo(name = "trackId")
    val trackId: String,
    @ColumnInfo(name = "storyId")
    val storyId: String,
    @ColumnInfo(name = "state")
    val state: String,
    @ColumnInfo(name = "progress")
    val progress: Float,
    @ColumnInfo(name = "uniqueWorkId")
    val uniqueWorkId: String
)
