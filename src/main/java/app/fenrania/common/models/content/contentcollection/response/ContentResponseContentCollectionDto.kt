/*
 * Holds a list of content collections plus response metadata; meta defaults to null, so input
 * lacking that key still decodes.
 */
package app.fenrania.common.models.content.contentcollection.response

import app.fenrania.common.models.content.contentcollection.ContentCollectionDto
import app.fenrania.common.models.content.response.ContentResponseMetaDto
import kotlinx.serialization.Serializable

@Serializable
data class ContentResponseContentCollectionDto(
    val items: List<ContentCollectionDto>,
    val meta: ContentResponseMetaDto? = null,
)
