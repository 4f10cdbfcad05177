/*
 * Checks whether any subscription is active and premium; an empty collection gives false.
 */
package app.subscription

fun Iterable<UserSubscription>.hasActivePremium(): Boolean =
    any {
      it.status == SubscriptionStatus.ACTIVE && it.hasPremiumLevel
    }
