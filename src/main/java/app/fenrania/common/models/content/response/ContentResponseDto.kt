/*
 * Wraps an optional meta section for serialization; it stays null when absent from input.
 */
package app.fenrania.common.models.content.response

import kotlinx.serialization.Serializable

@Serializable
data class ContentResponseDto(
    val meta: ContentResponseMetaDto? = null
)
