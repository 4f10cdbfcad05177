/*
 * Holds one Facebook token for kotlinx serialization, written under the JSON key facebook_token
 * rather than the property name.
 */
package app.fenrania.common.models.auth.link.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FacebookLinkAccountRequestDto(
    @SerialName("facebook_token")
    val facebookToken: String
)
