/*
 * Serializable premium perk holding only a title, which must be present when decoding.
 */
package app.fenrania.common.models.premium.info

import kotlinx.serialization.Serializable

@Serializable
data class PremiumPerkDto(
    val title: String,
)
