// Stands in for RevenueCat's Purchases (billing service): answers unpaid; only a test's own call may set testOffering/testPaid.
package com.revenuecat.purchases

import com.revenuecat.purchases.interfaces.LogInCallback
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.models.StoreTransaction

class Purchases private constructor(val appUserID: String?) {

    fun getOfferings(callback: ReceiveOfferingsCallback) = callback.onReceived(Offerings(testOffering))

    fun purchase(params: PurchaseParams, callback: PurchaseCallback) =
        if (testPaid) callback.onCompleted(StoreTransaction(), CustomerInfo())
        else callback.onError(PurchasesError(PurchasesErrorCode.PurchaseCancelledError, "Purchase was cancelled"), true)

    fun restorePurchases(callback: ReceiveCustomerInfoCallback) = callback.onReceived(CustomerInfo())

    fun logIn(appUserID: String, callback: LogInCallback) = callback.onReceived(CustomerInfo(), false)

    fun syncPurchases() {}

    fun logOut() {}

    fun close() {}

    companion object {
        // Test hooks: only a test sets these; the stand-in store has no offering and no purchase goes through.
        var logLevel: LogLevel? = null
        var testOffering: Offering? = null
        var testPaid = false
        private var instance: Purchases? = null

        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException("Purchases.configure was not called")

        fun configure(configuration: PurchasesConfiguration) = Purchases(configuration.appUserID).also { instance = it }
    }
}
