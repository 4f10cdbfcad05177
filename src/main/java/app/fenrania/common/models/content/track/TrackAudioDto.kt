/*
 * Holds the serialized shapes of three kinds of track: audio, text and video. All three share an
 * id, a parent group reference, a title, an image, an optional image author and author ids. Audio
 * adds a length, a file size, a listened flag and subscription levels; text adds a preview and
 * reading time; video adds a length and a link.
 */
package app.fenrania.common.models.content.track

import app.fenrania.common.models.content.ContentGroupRefDto
import app.fenrania.common.models.file.FileSizeDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields without defaults (id, parent, title, image, duration, file size) must be present when
 * decoding. The rest fall back to null, false or an empty list.
 */
@Serializable
data class TrackAudioDto(
    val id: String,
    val parent: ContentGroupRefDto,
    val title: String,
    val image: String,
    @SerialName("image_author") val imageAuthor: String? = null,
    @SerialName("author_ids") val authorIds: List<String> = emptyList(),
    val duration: Long,
    @SerialName("file_size") val fileSize: FileSizeDto,
    @SerialName("is_listened") val isListened: Boolean = false,
    @SerialName("subscription_levels") val subscriptionLevels: List<String> = emptyList(),
)

/**
 * Here textPreview and estimatedTimeReading are required, while the full text and the source link
 * may be missing.
 */
@Serializable
data class TrackTextDto(
    val id: String,
    val parent: ContentGroupRefDto,
    val title: String,
    val image: String,
    @SerialName("image_author") val imageAuthor: String? = null,
    @SerialName("author_ids") val authorIds: List<String> = emptyList(),
    @SerialName("text_preview") val textPreview: String,
    @SerialName("text_full") val textFull: String? = null,
    @SerialName("estimated_time_reading") val estimatedTimeReading: Long,
    @SerialName("source_link") val sourceLink: String? = null,
    @SerialName("is_read") val isRead: Boolean = false,
)

@Serializable
data class TrackVideoDto(
    val id: String,
    val parent: ContentGroupRefDto,
    val title: String,
    val image: String,
    @SerialName("image_author") val imageAuthor: String? = null,
    @SerialName("author_ids") val authorIds: List<String> = emptyList(),
    val duration: Long,
    val link: String,
)
