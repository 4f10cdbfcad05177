/*
 * Holds two integer duration thresholds that kotlinx.serialization maps to the snake_case keys
 * named by @SerialName.
 */
package app.fenrania.common.models.settings.filters

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FilterSettingsDto(
    @SerialName("duration_edge_short")
    val durationEdgeShort: Int,
    @SerialName("duration_edge_long")
    val durationEdgeLong: Int,
)
