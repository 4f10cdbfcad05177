/*
 * Keeps the first story per id and drops later repeats in order. It is private, so it is visible
 * only inside this file.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.story.model.Story

private data object SearchUniqueStories : (List<Story>) -> List<Story> {
    override fun invoke(list: List<Story>): List<Story> {
        val duplicated = HashSet<String>()
        return list.filter { story -> duplicated.add(story.id) }
    }
}
