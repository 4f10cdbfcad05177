/*
 * Holds one author's catalog data and exposes it through the shared content interfaces. It derives
 * a content reference and badge and premium checks from its fields. Favoriting returns a changed
 * copy and never mutates the instance.
 */
package app.catalog

import app.download2.AuthorTag
import app.download2.Rating
import app.download2.VoiceGender
import app.subscription.SubscriptionLevel
import content.kind.AuthorBadge
import content.kind.AuthorInfo
import content.kind.ContentRef
import content.kind.ContentType
import content.kind.Titled

data class Author(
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
    val voiceGender: VoiceGender,
    val social: List<AuthorSocial>,
    val meta: AuthorMeta,
    val hideFromList: Boolean
) : AuthorInfo, ContentItem, Titled, HasImage {

    /**
     * Declared in the body, so it is left out of equals, hashCode and copy, and each copy
     * recomputes it from id.
     */
    override val reference: ContentRef = ContentRef(id, ContentType.AUTHOR)

    override fun hasPremiumLevel(): Boolean {
        // Matches the id exactly, and an empty level list gives false.
        return subscriptionLevels.any { it.id == "premium" }
    }

    /**
     * When the badge is null, this and hasPromoBadge both return false.
     */
    fun hasFireBadge(): Boolean {
        return meta.badge is AuthorBadge.AuthorBadgeFire
    }

    fun hasPromoBadge(): Boolean {
        return meta.badge is AuthorBadge.AuthorBadgePromo

    }

    // Returns a copy with the favorite flag toggled.
    override fun toggleFavorite(): Titled = copy(isFavorite = !isFavorite)
}
