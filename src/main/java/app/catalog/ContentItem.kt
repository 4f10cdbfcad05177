package app.catalog

import content.kind.AuthorInfo
import content.kind.ContentType

/**
 * Read-only view of a catalog entry (author, category or collection).
 */
interface ContentItem : AuthorInfo {
    val title: String
    val image: String
    val storiesCount: Int
    val viewsCount: Long
    val isPlayable: Boolean get() = false
    val contentType: ContentType get() = reference.type
    fun hasPremiumLevel(): Boolean = subscriptionLevels.any { it.id == "premium" }
}
