/*
 * Immutable catalog collection carrying a rating and a list of story ids beyond the shared content
 * fields; like Category, it derives playability from subscription levels, tags its reference as
 * COLLECTION, and favoriting returns a new copy.
 */
package app.catalog

import app.download2.AuthorTag
import app.download2.Rating
import app.subscription.SubscriptionLevel
import content.kind.AuthorInfo
import content.kind.ContentRef
import content.kind.ContentType
import content.kind.Titled

data class ContentCollection(
    override val id: String,
    val slug: String,
    override val title: String,
    override val image: String,
    val date: Long,
    val dateAdded: Long,
    override val isFavorite: Boolean,
    val languages: Set<AuthorTag>,
    override val storiesCount: Int,
    val description: String,
    override val subscriptionLevels: List<SubscriptionLevel>,
    override val userRating: Int,
    override val viewsCount: Long,
    override val rating: Rating?,
    val storyIds: List<String>,
) : AuthorInfo, ContentItem, Titled, HasImage {

    /**
     * Evaluated at construction, so every copy rebuilds it from the same id.
     */
    override val reference: ContentRef = ContentRef(id, ContentType.COLLECTION)

    /**
     * Playable only when some level has the id "premium".
     */
    override val isPlayable: Boolean
        get() = subscriptionLevels.any { it.id == "premium" }

    override fun toggleFavorite(): Titled = copy(isFavorite = !isFavorite)
}
