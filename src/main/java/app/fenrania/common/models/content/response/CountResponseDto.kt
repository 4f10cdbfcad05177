/*
 * Carries a single count; it has no default, so decoding input that lacks it fails.
 */
package app.fenrania.common.models.content.response

import kotlinx.serialization.Serializable

@Serializable
data class CountResponseDto(
    val count: Int,
)
