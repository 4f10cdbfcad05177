/*
 * Models one user subscription with its platform, status, cancellation reason and levels, and
 * derives premium access from the level ids.
 */
package app.subscription

data class UserSubscription(
    val id: String,
    val type: SubscriptionType,
    val platform: Platform,
    val status: SubscriptionStatus,
    val cancellationReason: CancellationReason?,
    val checkpointDate: Long,
    val subscriptionLevels: List<SubscriptionLevel>,
    val cancelPending: Boolean,
) {
  /**
   * True when any level has the id premium. An empty level list gives false.
   */
  val hasPremiumLevel: Boolean
    get() = subscriptionLevels.any { it.id == "premium" }
}

enum class SubscriptionType { PAID, PROMOTIONAL, OTHER }

enum class Platform { GOOGLE, APPLE, DIRECT, OTHER }

enum class SubscriptionStatus { ACTIVE, CANCELLED, OTHER }

enum class CancellationReason { PAYMENT_FAILURE, CANCEL_MANUAL, CANCEL_MANUAL_REFUND, PROMOTION_END, OTHER }
