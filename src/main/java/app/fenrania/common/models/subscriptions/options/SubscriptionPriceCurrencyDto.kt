/*
 * Currency enum; with no SerialName, RUB encodes by its constant name.
 */
package app.fenrania.common.models.subscriptions.options

import kotlinx.serialization.Serializable

@Serializable
internal enum class SubscriptionPriceCurrencyDto(
    private val value: String
) {
    RUB("RUB")
}
