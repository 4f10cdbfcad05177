/*
 * Describes a content search request: a required query string plus optional filter objects for
 * authors, categories, content collections and stories, read and written through
 * kotlinx.serialization.
 */
package app.fenrania.common.models.content.search.request

import app.fenrania.common.models.content.author.request.AuthorFilterRequestDto
import app.fenrania.common.models.content.category.request.CategoryFilterRequestDto
import app.fenrania.common.models.content.contentcollection.request.ContentCollectionFilterRequestDto
import app.fenrania.common.models.content.story.request.StoryFilterRequestDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every filter defaults to null, so JSON input may leave it out, while query has no default and
 * must be present; contentCollections uses the key content_collections.
 */
@Serializable
data class ContentSearchRequestDto(
    val query: String,
    val authors: AuthorFilterRequestDto? = null,
    val categories: CategoryFilterRequestDto? = null,
    @SerialName("content_collections") val contentCollections: ContentCollectionFilterRequestDto? = null,
    val stories: StoryFilterRequestDto? = null,
)
