/*
 * Serializable request naming one piece of content by its ContentTypeDto type and its id string.
 */
package app.fenrania.common.models.content.download.request

import app.fenrania.common.models.content.ContentTypeDto
import kotlinx.serialization.Serializable

@Serializable
data class BulkDownloadRequestDto(
    val type: ContentTypeDto,
    val id: String
)
