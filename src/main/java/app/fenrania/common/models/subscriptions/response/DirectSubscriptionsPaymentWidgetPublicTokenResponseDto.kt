/*
 * Serializable response body that carries one string, read from the JSON "token" field.
 */
package app.fenrania.common.models.subscriptions.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DirectSubscriptionsPaymentWidgetPublicTokenResponseDto(
    @SerialName("token")
    val token: String
)
