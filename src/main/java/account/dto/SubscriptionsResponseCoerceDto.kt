/*
 * Wraps the subscription items list, whose key has no default and so must be present.
 */
package account.dto

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionsResponseCoerceDto(
    val items: List<SubscriptionCoerceDto>
)
