/*
 * Serializable pairing of a default premium screen with its Russian and English localised
 * versions.
 */
package app.fenrania.common.models.premium.info

import kotlinx.serialization.Serializable

@Serializable
data class PremiumInfoDto(
    val screen: PremiumScreenDto,
    val localised: PremiumInfoLocalisedDto,
)
