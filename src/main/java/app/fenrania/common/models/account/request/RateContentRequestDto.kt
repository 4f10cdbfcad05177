/*
 * Request body for a rating, made of the content type, the id and the rating; all three are
 * required.
 */
package app.fenrania.common.models.account.request

import app.fenrania.common.models.content.ContentTypeDto
import kotlinx.serialization.Serializable

@Serializable
data class RateContentRequestDto(val type: ContentTypeDto, val id: String, val rating: Int)
