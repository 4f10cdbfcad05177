/*
 * Request body pairing an Apple token with client credentials and anon_id; with no defaults,
 * decoding fails if any of the four keys is missing.
 */
package app.fenrania.common.models.auth.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppleAuthRequestDto(
    @SerialName("client_id") private val clientId: String,
    @SerialName("client_secret") private val clientSecret: String,
    @SerialName("anon_id") private val anonId: String,
    @SerialName("apple_token") private val appleToken: String,
)
