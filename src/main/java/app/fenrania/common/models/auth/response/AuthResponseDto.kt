package app.fenrania.common.models.auth.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**Ответ авторизации.
 * @param refreshToken рефреш токен
 * @param accessToken токен сессии
 * @param accessTokenExpires срок действия токена сессии
 * @param user пользователь
 */
@Serializable
data class AuthResponseDto(
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("access_token") val accessToken: String,
    @SerialName("access_token_expires") val accessTokenExpires: Long,
    val user: String
)
