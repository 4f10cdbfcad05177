/*
 * Holds content search results as four lists of authors, categories, content collections and
 * stories, serialized through kotlinx.serialization.
 */
package app.fenrania.common.models.content.search.response

import app.fenrania.common.models.content.author.AuthorDto
import app.fenrania.common.models.content.category.CategoryDto
import app.fenrania.common.models.content.contentcollection.ContentCollectionDto
import app.fenrania.common.models.content.story.StoryDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No list has a default, so decoding requires all four keys, with contentCollections read under
 * content_collections.
 */
@Serializable
data class ContentSearchResponseDto(
    val authors: List<AuthorDto>,
    val categories: List<CategoryDto>,
    @SerialName("content_collections") val contentCollections: List<ContentCollectionDto>,
    val stories: List<StoryDto>,
)
