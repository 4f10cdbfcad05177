/*
 * A subscription level known only by its id, such as "premium".
 */
package app.subscription

data class SubscriptionLevel(val id: String)
