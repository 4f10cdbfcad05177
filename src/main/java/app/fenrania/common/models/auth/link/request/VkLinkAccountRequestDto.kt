/*
 * Holds one VK token for kotlinx serialization; the JSON key is vk_token, not the property name.
 */
package app.fenrania.common.models.auth.link.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VkLinkAccountRequestDto(
    @SerialName("vk_token")
    val vkToken: String
)
