/*
 * Request body for linking an Apple account, sending the token under apple_token.
 */
package app.fenrania.common.models.auth.link.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppleLinkAccountRequestDto(
    @SerialName("apple_token") val appleToken: String,
)
