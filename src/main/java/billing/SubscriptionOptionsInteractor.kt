/*
 * Loads the packages of the current RevenueCat offering and converts them into SubscriptionOption
 * values, returned as a suspending Result. Packages that toSubscriptionPackage maps to null are
 * dropped. An empty outcome is reported as a failure, not as an empty list.
 */
package billing

import app.prefs.ListSource
import app.purchases.toSubscriptionPackage
import app.subscription.SubscriptionOption
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Get service subscriptions/products from Revenue Cat
 */
class SubscriptionOptionsInteractor : ListSource {

    override suspend fun observeItems(): Result<List<SubscriptionOption>> {
        // If the coroutine is cancelled, a later resume from the callback is ignored instead of
        // throwing.
        return suspendCancellableCoroutine { continuation ->

            Purchases.sharedInstance.getOfferings(object : ReceiveOfferingsCallback {

                override fun onError(error: PurchasesError) {
                    // Only the SDK message is kept, wrapped in a plain Throwable; the error code
                    // is lost.
                    continuation.resume(Result.failure(Throwable(error.message)))
                }

                override fun onReceived(offerings: Offerings) {
                    val purchases = (offerings.current?.availablePackages ?: emptyList()).map {
                        it.toSubscriptionPackage()
                    }.filterNotNull()

                    // For example, three packages that all map to null give a failure here, even
                    // though the offering itself loaded.
                    if (purchases.isEmpty()) {
                        continuation.resume(Result.failure(IllegalStateException("Can't find any products from play store")))
                    } else {
                        continuation.resume(Result.success(purchases))
                    }
                }
            })
        }
    }
}
