/*
 * Request body carrying client credentials plus an id; properties are private, yet serialization
 * still writes them under these snake_case keys.
 */
package app.fenrania.common.models.auth.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnonAuthRequestDto(
    @SerialName("client_id")private val clientId: String,
    @SerialName("client_secret") private val clientSecret: String,
    @SerialName("id") private val id: String
)
