/*
 * Holds one audio item of a parent, with its display data, playing length, file size, listened
 * state and attached subscription levels.
 */
package track

import app.catalog.Author
import app.download2.FileSize
import app.subscription.SubscriptionLevel
import kotlin.time.Duration

data class TrackAudio(
    val id: String,
    val parentId: String,
    val title: String,
    val image: String,
    val imageAuthor: String,
    val authors: Set<Author>,
    val duration: Duration,
    val fileSize: FileSize,
    val isListened: Boolean,
    val subscriptionLevels: List<SubscriptionLevel>,
)
