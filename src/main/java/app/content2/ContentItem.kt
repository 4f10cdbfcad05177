package app.content2

import content.kind.AuthorBadge
import content.kind.ContentType

/** A promo item of a content type's meta; a link item opens its link. */
sealed class ContentItem {
    abstract val id: String
    abstract val contentType: ContentType

    data class ContentMetaLink(
        override val id: String,
        val badge: AuthorBadge?,
        override val contentType: ContentType,
        val link: String,
        val image: String,
        val title: String?,
        val subtitle: String?,
    ) : ContentItem()
}
