/*
 * Serializable response wrapper whose JSON "items" array decodes into a list of SubscriptionDto
 * values.
 */
package app.fenrania.common.models.subscriptions.response

import app.fenrania.common.models.subscriptions.SubscriptionDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionsResponseDto(
    @SerialName("items")
    val items: List<SubscriptionDto>
)
