/*
 * Pairs a category sort field with a sort type; neither has a default, so decoding needs both.
 */
package app.fenrania.common.models.content.category.request

import app.fenrania.common.models.content.ContentSortTypeDto
import kotlinx.serialization.Serializable

@Serializable
data class CategorySortPairDto(
    val param: CategorySortParamDto,
    val type: ContentSortTypeDto,
)
