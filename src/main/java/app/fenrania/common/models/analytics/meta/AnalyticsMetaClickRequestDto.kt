/*
 * Request body for one analytics click: where it happened, the clicked id, and an optional
 * location id sent as location_id.
 */
package app.fenrania.common.models.analytics.meta

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnalyticsMetaClickRequestDto(
    val location: AnalyticsMetaClickSourceDto,
    val id: String,
    @SerialName("location_id") val locationId: String? = null,
)
