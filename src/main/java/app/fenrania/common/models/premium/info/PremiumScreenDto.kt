/*
 * Holds the premium screen content decoded from JSON by kotlinx.serialization, with each property
 * mapped to a snake_case key and the perks kept as a nested list of PremiumPerkDto.
 */
package app.fenrania.common.models.premium.info

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PremiumScreenDto(
    @SerialName(value = "title")
    val title: String,

    @SerialName(value = "subtitle")
    val subtitle: String,

    @SerialName(value = "cover_image_url")
    val coverImageUrl: String,

    @SerialName(value = "perks")
    val perks: List<PremiumPerkDto>,
)
