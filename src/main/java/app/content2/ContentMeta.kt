/*
 * One content type's meta together with its promo items, as a value type.
 */
package app.content2

import content.kind.ContentType

data class ContentMeta(val contentType: ContentType, val items: List<ContentItem>)
