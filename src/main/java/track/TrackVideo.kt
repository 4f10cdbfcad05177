/*
 * A video item under a parent, holding its duration and link; only the image author may be absent.
 */
package track

import app.catalog.Author
import kotlin.time.Duration

data class TrackVideo(
    val id: String,
    val parentId: String,
    val title: String,
    val image: String,
    val imageAuthor: String?,
    val authors: Set<Author>,
    val duration: Duration,
    val link: String,
)
