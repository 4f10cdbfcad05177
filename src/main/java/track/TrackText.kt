/*
 * A text item under a parent. The preview is always present, while the full text, image author and
 * source link may be null.
 */
package track

import app.catalog.Author
import kotlin.time.Duration

data class TrackText(
    val id: String,
    val parentId: String,
    val title: String,
    val image: String,
    val imageAuthor: String?,
    val authors: Set<Author>,
    val textPreview: String,
    val textFull: String?,
    val estimatedTimeReading: Duration,
    val sourceLink: String?,
    val isRead: Boolean,
)
