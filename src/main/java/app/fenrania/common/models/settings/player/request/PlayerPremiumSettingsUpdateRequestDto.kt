/*
 * Request with an optional speed; when the field is absent, decoding yields null.
 */
package app.fenrania.common.models.settings.player.request

import kotlinx.serialization.Serializable

@Serializable
data class PlayerPremiumSettingsUpdateRequestDto(
    val speed: Double? = null
)
