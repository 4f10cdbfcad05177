/*
 * Holds one language's premium screen, used for both the ru and en entries of
 * PremiumInfoLocalisedDto.
 */
package app.fenrania.common.models.premium.info

import kotlinx.serialization.Serializable

@Serializable
data class PremiumInfoLocaleDto(
    val screen: PremiumScreenDto,
)
