/*
 * Predicate that is true when the given story shares this story's id; ReplaceRelatedStory uses it.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.story.model.Story

internal data class SameStoryId(
    private val story: Story,
) : (Story) -> Boolean {
    override fun invoke(old: Story): Boolean {
        return old.id == story.id
    }
}
