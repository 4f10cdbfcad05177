/*
 * Serializable request pairing a content type and id with a target list and an action on it.
 */
package app.fenrania.common.models.account.request

import app.fenrania.common.models.content.ContentTypeDto
import kotlinx.serialization.Serializable

@Serializable
data class MarkContentRequestDto(
    val type: ContentTypeDto,
    val id: String,
    val list: MarkContentListDto,
    val action: MarkContentActionDto,
)
