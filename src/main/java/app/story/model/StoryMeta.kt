/*
 * Groups a story's related story ids, its optional highlighting and its optional promo items.
 */
package app.story.model

import app.content2.ContentItem
import content.kind.MetaHighlightingType

data class StoryMeta(
    val relatedStories: List<String>,
    val highlighting: MetaHighlightingType?,
    val detailsPromo: List<ContentItem>?
)
