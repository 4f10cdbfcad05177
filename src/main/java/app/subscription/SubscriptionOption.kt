/*
 * Pairs an option id and offering name with its product details.
 */
package app.subscription

data class SubscriptionOption(
    val id: String,
    val productInfo: SubscriptionOptionDetails,
    val offering: String,
)
