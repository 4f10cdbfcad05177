/*
 * Holds exactly two locales, ru and en, both required, with serialized keys matching these
 * property names.
 */
package app.fenrania.common.models.premium.info

import kotlinx.serialization.Serializable

@Serializable
data class PremiumInfoLocalisedDto(
    val ru: PremiumInfoLocaleDto,
    val en: PremiumInfoLocaleDto,
)
