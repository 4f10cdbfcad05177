/*
 * Holds a story as a read-only model. Computed properties derive its content reference, the track
 * that plays and whether anything can play. toggleFavorite returns a copy with the flag flipped.
 */
package app.story.model

import app.catalog.Author
import app.catalog.Category
import app.download2.AuthorTag
import app.download2.Rating
import app.subscription.SubscriptionLevel
import content.kind.ContentRef
import content.kind.ContentType
import content.kind.Titled
import track.TrackAudio

/** A story: its primary audio track (an override, where set, plays instead), authors, categories and marks. */
data class Story(
    override val id: String,
    val slug: String,
    override val title: String,
    val images: String,
    val date: Long,
    val dateUpdated: Long,
    override val isFavorite: Boolean,
    val languages: List<AuthorTag>,
    val authors: List<Author>,
    val categories: List<Category>,
    val trackPrimaryAudio: TrackAudio?,
    val trackPrimaryAudioOverride: TrackAudio?,
    val rating: Rating?,
    val meta: StoryMeta?,
    val isUnsafe: Boolean?,
    override val userRating: Int,
    override val subscriptionLevels: List<SubscriptionLevel>,
    val viewsCount: Long,
) : Titled {
    /**
     * Each read builds a new ContentRef tagged STORY from the id.
     */
    override val reference: ContentRef get() = ContentRef(id, ContentType.STORY)
    val effectiveTrackPrimaryAudio: TrackAudio? get() = trackPrimaryAudioOverride ?: trackPrimaryAudio
    /**
     * False only when both the override and the primary track are null.
     */
    val isPlayable: Boolean get() = effectiveTrackPrimaryAudio != null
    /**
     * Leaves this instance unchanged, so callers must keep the returned copy.
     */
    override fun toggleFavorite(): Story = copy(isFavorite = !isFavorite)
}
