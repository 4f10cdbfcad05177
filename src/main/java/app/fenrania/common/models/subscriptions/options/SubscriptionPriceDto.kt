/*
 * Holds a subscription price as a Double amount with its currency, visible only inside this
 * module.
 */
package app.fenrania.common.models.subscriptions.options

import kotlinx.serialization.Serializable

@Serializable
internal data class SubscriptionPriceDto(val value: Double, val currency: SubscriptionPriceCurrencyDto)
