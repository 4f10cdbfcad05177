package app.fenrania.common.models.auth.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO для обновления токена
 */
@Serializable
data class RefreshTokenAuthRequestDto(
    @SerialName("client_id")
    val clientId: String,
    @SerialName("client_secret")
    val clientSecret: String,
    @SerialName("refresh_token")
    val refreshToken: String
)
