/*
 * Immutable catalog category exposed through shared content interfaces; playability comes from its
 * subscription levels, its reference comes from its id, and favoriting returns a new instance.
 */
package app.catalog

import app.download2.AuthorTag
import app.subscription.SubscriptionLevel
import content.kind.AuthorInfo
import content.kind.ContentRef
import content.kind.ContentType
import content.kind.Titled

data class Category(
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
    override val userRating: Int? = null,
    override val viewsCount: Long,
) : AuthorInfo, ContentItem, Titled {

    /**
     * True once any level has the id "premium"; an empty list gives false.
     */
    override val isPlayable: Boolean
        get() = subscriptionLevels.any { it.id == "premium" }

    override val reference: ContentRef = ContentRef(id, ContentType.CATEGORY)

    /**
     * Returns a copy, so callers must keep the result; the original stays unchanged.
     */
    override fun toggleFavorite(): Titled = copy(isFavorite = !isFavorite)
}
