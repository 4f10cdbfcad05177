/*
 * Pairs a rating result, kept as a Double, with an integer count.
 */
package app.fenrania.common.models.content

import kotlinx.serialization.Serializable

@Serializable
data class ContentRatingDto (
    val result: Double,
    val count: Int,
)
