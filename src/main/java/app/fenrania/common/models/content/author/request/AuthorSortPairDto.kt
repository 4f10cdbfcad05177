/*
 * Pairs an author sort field with a content sort type as one serializable request value.
 */
package app.fenrania.common.models.content.author.request

import app.fenrania.common.models.content.ContentSortTypeDto
import kotlinx.serialization.Serializable

@Serializable
data class AuthorSortPairDto(
    private val param: AuthorSortParamDto,
    private val type: ContentSortTypeDto
) {
    companion object
}
