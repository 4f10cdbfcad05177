package app.fenrania.mobile.feature.content_details.ui

import app.content2.ContentItem
import app.story.model.Story
import content.kind.AuthorInfo
import content.kind.ContentType

// Matches author story entries and content items that are not stories.
internal object NonStoryItemFilter : (Any) -> Boolean {
    /**
     * The first branch is true only for an object that is both AuthorInfo and Story; any other
     * value is rejected.
     */
    override operator fun invoke(it: Any): Boolean = it is AuthorInfo && it is Story || it is ContentItem && it.contentType != ContentType.STORY
}
