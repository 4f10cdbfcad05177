/*
 * Carries the authors returned by a content request, plus optional response metadata.
 */
package app.fenrania.common.models.content.author.response

import app.fenrania.common.models.content.author.AuthorDto
import app.fenrania.common.models.content.response.ContentResponseMetaDto
import kotlinx.serialization.Serializable

@Serializable
data class ContentResponseAuthorDto(
    val items: List<AuthorDto>,
    private val meta: ContentResponseMetaDto? = null
) {
    companion object
}
