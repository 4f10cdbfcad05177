/*
 * Holds a serializable list of speed values, kept in their given order.
 */
package app.fenrania.common.models.settings.player

import kotlinx.serialization.Serializable

@Serializable
data class PlayerPremiumSettingsPresetsDto(
    val speeds: List<Double>
)
