/*
 * Holds an optional list of content meta entries, which defaults to null when omitted.
 */
package app.fenrania.common.models.content.response

import app.fenrania.common.models.content.meta.ContentMetaDto
import kotlinx.serialization.Serializable

@Serializable
data class ContentResponseMetaDto(
    val items: List<ContentMetaDto>? = null
)
