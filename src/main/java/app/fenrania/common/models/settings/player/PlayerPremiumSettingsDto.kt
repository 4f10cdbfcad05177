/*
 * Carries one speed value as a Double, serializable through kotlinx.serialization.
 */
package app.fenrania.common.models.settings.player

import kotlinx.serialization.Serializable

@Serializable
data class PlayerPremiumSettingsDto(
    val speed: Double
)
