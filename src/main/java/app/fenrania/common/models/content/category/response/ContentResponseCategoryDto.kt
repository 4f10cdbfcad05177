/*
 * Category query response: the returned categories plus optional metadata.
 */
package app.fenrania.common.models.content.category.response

import app.fenrania.common.models.content.category.CategoryDto
import app.fenrania.common.models.content.response.ContentResponseMetaDto
import kotlinx.serialization.Serializable

/**
 * meta defaults to null, so a response without it still decodes.
 */
@Serializable
data class ContentResponseCategoryDto(
    val items: List<CategoryDto>,
    val meta: ContentResponseMetaDto? = null
)
