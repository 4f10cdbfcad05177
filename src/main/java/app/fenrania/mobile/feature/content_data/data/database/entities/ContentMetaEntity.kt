/*
 * A serializable grouping of meta items under one content type string, with no Room table
 * annotation.
 */
package app.fenrania.mobile.feature.content_data.data.database.entities

import kotlinx.serialization.Serializable

@Serializable
data class ContentMetaEntity(
    val contentType: String,
    val items: List<ContentMetaItemEntity>
)
