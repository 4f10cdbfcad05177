/*
 * Bundles the authors, categories, collections and stories matched by a content search into one
 * result.
 */
package app.content.search

import app.catalog.Author
import app.catalog.Category
import app.catalog.ContentCollection
import app.story.model.Story

data class ContentSearchResult(
    val authors: List<Author>,
    val categories: List<Category>,
    val contentCollections: List<ContentCollection>,
    val stories: List<Story>,
)
