/*
 * Serializable subscription option joining an id with its period and price records.
 */
package app.fenrania.common.models.subscriptions.options

import kotlinx.serialization.Serializable

@Serializable
internal data class SubscriptionOptionDto(
    val id: String,
    val period: SubscriptionPeriodDto,
    val price: SubscriptionPriceDto
)
