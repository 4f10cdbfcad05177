/*
 * Asks for the legal info of one item by its content type and id.
 */
package app.fenrania.common.models.content.legal.request

import app.fenrania.common.models.content.ContentTypeDto
import kotlinx.serialization.Serializable

@Serializable
data class ContentLegalInfoRequestDto(val type: ContentTypeDto, val id: String)
