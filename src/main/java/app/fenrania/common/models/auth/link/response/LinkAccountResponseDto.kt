/*
 * Wraps a link-account outcome in a serializable object, keyed as "result".
 */
package app.fenrania.common.models.auth.link.response

import kotlinx.serialization.Serializable

@Serializable
data class LinkAccountResponseDto(
    val result: LinkAccountResultDto
)
