/*
 * Pairs a numeric file size with its unit text for serialization.
 */
package app.fenrania.mobile.feature.content_data.data.database.entities

import kotlinx.serialization.Serializable

@Serializable
data class FileSizeEntity(
    val value: Float,
    val unit: String
)
