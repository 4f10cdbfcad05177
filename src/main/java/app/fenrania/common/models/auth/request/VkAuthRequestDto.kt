package app.fenrania.common.models.auth.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO для атворизации через vk
 */
@Serializable
data class VkAuthRequestDto(
    @SerialName("client_id")
    val clientId: String,
    @SerialName("client_secret")
    val clientSecret: String,
    @SerialName("anon_id")
    val anonId: String,
    @SerialName("vk_token")
    val vkToken: String
)
