package content.kind

import app.subscription.SubscriptionLevel

/** A piece of content (story, author, category, collection) that can be opened and marked favorite. */
interface AuthorInfo {
    val id: String
    val reference: ContentRef
    val isFavorite: Boolean
    val subscriptionLevels: List<SubscriptionLevel>
    val userRating: Int?
    fun toggleFavorite(): AuthorInfo
}
