/*
 * Serializable request body holding a single string, written as the JSON key anon_id.
 */
package app.fenrania.common.models.auth.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SocialAuthRequestDto(
    @SerialName("anon_id")
    val anonId: String
)
