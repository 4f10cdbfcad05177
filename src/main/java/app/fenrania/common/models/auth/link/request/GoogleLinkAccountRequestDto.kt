/*
 * Holds one Google ID token for kotlinx serialization, written under the snake_case JSON key
 * google_id_token.
 */
package app.fenrania.common.models.auth.link.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GoogleLinkAccountRequestDto(
    @SerialName("google_id_token")
    val googleIdToken: String
)
