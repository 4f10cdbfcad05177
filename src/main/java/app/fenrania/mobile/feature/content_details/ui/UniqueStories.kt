/*
 * Keeps the first story for each id and drops later repeats; HashSet.add returns false for an id
 * already seen.
 */
package app.fenrania.mobile.feature.content_details.ui

import app.story.model.Story

internal data object UniqueStories : (List<Story>) -> List<Story> {
    override fun invoke(list: List<Story>): List<Story> {
        val duplicated = HashSet<String>()
        return list.filter { story -> duplicated.add(story.id) }
    }
}
