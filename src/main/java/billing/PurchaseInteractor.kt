/*
 * Runs a RevenueCat subscription purchase or restore as a suspending sign-in, turning the SDK's
 * callback results into SignInResult values. signIn first fetches offerings, then picks the
 * package in the current offering whose identifier matches the product id, then starts the
 * purchase from the held activity. signInSilently restores earlier purchases instead. Every error
 * path ends in handlePurchaseError, which sorts SDK errors into Cancelled or Failed.
 */
package billing

import androidx.fragment.app.FragmentActivity
import app.prefs.SignInFlow
import app.prefs.SignInFlow.SignInResult
import app.purchase.SubscriptionPurchaseError
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.models.StoreTransaction
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import logging.Logger

class PurchaseInteractor(private val activity: FragmentActivity) : SignInFlow {

    /**
     * Maps an SDK error to a result: the PurchaseCancelledError code gives Cancelled, and any
     * other code gives Failed wrapping the SDK message.
     */
    private fun handlePurchaseError(
        continuation: Continuation<SignInResult>,
        error: PurchasesError
    ) {
        val result = if (error.code == PurchasesErrorCode.PurchaseCancelledError) {
            SignInResult.Cancelled
        } else {
            SignInResult.Failed(SubscriptionPurchaseError(error.message))
        }
        continuation.resume(result)
    }

    override suspend fun signIn(productId: String): SignInResult {
        // suspendCoroutine is not cancellable, so the caller waits until one of the callbacks
        // below resumes it. Resuming the same continuation twice would throw
        // IllegalStateException.
        return suspendCoroutine { continuation ->

            Purchases.sharedInstance.getOfferings(object : ReceiveOfferingsCallback {

                override fun onError(error: PurchasesError) {
                    handlePurchaseError(continuation, error)
                }

                override fun onReceived(offerings: Offerings) {
                    // A missing current offering counts as an empty list, so it ends in the
                    // not-found failure below. Matching is by package identifier: for productId
                    // "monthly", the first package whose identifier is "monthly" is bought.
                    val packageToBuy = (offerings.current?.availablePackages ?: emptyList())
                        .firstOrNull { it.identifier == productId }

                    if (packageToBuy == null) {
                        val error = SubscriptionPurchaseError("Can't find purchase package with $productId")
                        Logger.log(error, "")
                        continuation.resume(SignInResult.Failed(error))
                    } else {
                        // The constructor's activity is used here, because the purchase flow has
                        // to be launched from an activity.
                        val purchaseParams = PurchaseParams.Builder(activity, packageToBuy).build()
                        Purchases.sharedInstance.purchase(
                            purchaseParams,
                            object : PurchaseCallback {
                                override fun onCompleted(
                                    storeTransaction: StoreTransaction,
                                    customerInfo: CustomerInfo
                                ) {
                                    continuation.resume(SignInResult.Succeeded)
                                }

                                // The userCancelled flag is checked first. Otherwise
                                // handlePurchaseError still turns a PurchaseCancelledError code
                                // into Cancelled.
                                override fun onError(error: PurchasesError, userCancelled: Boolean) {
                                    if (userCancelled) {
                                        continuation.resume(SignInResult.Cancelled)
                                    } else {
                                        handlePurchaseError(continuation, error)
                                    }
                                }
                            }
                        )
                    }
                }
            })
        }
    }

    /**
     * Restores purchases for the configured user. Any received customer info counts as success,
     * and entitlements are not checked.
     */
    override suspend fun signInSilently(): SignInResult {
        return suspendCoroutine { continuation ->
            Purchases.sharedInstance.restorePurchases(object : ReceiveCustomerInfoCallback {
                override fun onError(error: PurchasesError) {
                    handlePurchaseError(continuation, error)
                }

                override fun onReceived(customerInfo: CustomerInfo) {
                    continuation.resume(SignInResult.Succeeded)
                }
            })
        }
    }
}
