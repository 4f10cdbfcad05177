/*
 * Throwable carrying a subscription purchase failure text through its overridden message property.
 */
package app.purchase

data class SubscriptionPurchaseError(override val message: String) : Throwable()
