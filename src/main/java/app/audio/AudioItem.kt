/*
 * Holds one playable audio track with its story's display, rating and access data, and implements
 * AuthorInfo so it can be handled through that interface. Identity rests on the track id: equality
 * also compares favorite, listened and userRating, while the hash uses id alone. toggleFavorite
 * and the hand-written copy return new instances rather than changing this one.
 */
package app.audio

import app.download2.FileSize
import app.subscription.SubscriptionLevel
import content.kind.AuthorInfo
import content.kind.ContentRef
import content.kind.ContentType
import kotlin.time.Duration

class AudioItem(
    override val id: String,
    val storyId: String,
    val title: String,
    val imageUrl: String,
    val authorsAudioTitle: String,
    val listened: Boolean,
    val fileSize: FileSize,
    val favorite: Boolean,
    val rating: Double?,
    val duration: Duration,
    val isUnsafe: Boolean? = false,
    override val userRating: Int = 0,
    override val subscriptionLevels: List<SubscriptionLevel>,
    val viewsCount: Long
) : AuthorInfo {
    override val isFavorite: Boolean get() = favorite
    val extra: String get() = ""
    /**
     * Builds a new item through copy with the flag flipped, so the receiver keeps its old value.
     */
    override fun toggleFavorite(): AudioItem = copy(favorite = !favorite)
    /**
     * The reference is built from storyId, not the track id, so tracks of the same story give
     * equal story references.
     */
    override val reference: ContentRef get() = ContentRef(storyId, ContentType.STORY)
    /**
     * Title, rating, duration and the other fields are ignored, e.g. two items with id "a" and the
     * same three flags but different titles are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioItem) return false
        if (id != other.id) return false
        if (favorite != other.favorite) return false
        if (listened != other.listened) return false
        if (userRating != other.userRating) return false
        return true
    }
    /**
     * Hashing only id stays consistent with equals, since equal items always share an id.
     */
    override fun hashCode(): Int = id.hashCode()
    override fun toString(): String =
        "AudioItem(id=$id, storyId=$storyId, title=$title, imageUrl=$imageUrl, authorsAudioTitle=$authorsAudioTitle, listened=$listened, fileSize=$fileSize, favorite=$favorite, rating=$rating, duration=$duration, isUnsafe=$isUnsafe, userRating=$userRating, subscriptionLevels=$subscriptionLevels, viewsCount=$viewsCount)"

    fun copy(
        id: String = this.id,
        storyId: String = this.storyId,
        title: String = this.title,
        imageUrl: String = this.imageUrl,
        authorsAudioTitle: String = this.authorsAudioTitle,
        listened: Boolean = this.listened,
        fileSize: FileSize = this.fileSize,
        favorite: Boolean = this.favorite,
        rating: Double? = this.rating,
        duration: Duration = this.duration,
        isUnsafe: Boolean? = this.isUnsafe,
        userRating: Int = this.userRating,
        subscriptionLevels: List<SubscriptionLevel> = this.subscriptionLevels,
        viewsCount: Long = this.viewsCount,
    ) = AudioItem(id, storyId, title, imageUrl, authorsAudioTitle, listened, fileSize, favorite, rating, duration, isUnsafe, userRating, subscriptionLevels, viewsCount)
}
