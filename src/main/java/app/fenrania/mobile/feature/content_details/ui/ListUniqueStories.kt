/*
 * Keeps the first story for each id and drops later repeats, preserving order; ids a, b, a give a,
 * b.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.story.model.Story

internal data object ListUniqueStories : (List<Story>) -> List<Story> {
    override fun invoke(list: List<Story>): List<Story> {
        val duplicated = HashSet<String>()
        return list.filter { story -> duplicated.add(story.id) }
    }
}
