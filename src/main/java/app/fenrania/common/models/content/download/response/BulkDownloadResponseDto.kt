/*
 * Serializable wrapper that holds a list of BulkDownloadItemDto entries, each giving a story's
 * track audio id and file URL.
 */
package app.fenrania.common.models.content.download.response

import app.fenrania.common.models.content.download.BulkDownloadItemDto
import kotlinx.serialization.Serializable

@Serializable
data class BulkDownloadResponseDto(
    val items: List<BulkDownloadItemDto>
)
