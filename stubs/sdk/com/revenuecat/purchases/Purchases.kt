// Stands in for RevenueCat's Purchases (billing service): its store offers two plans and answers unpaid (no purchase goes
// through, a restore finds nothing); only a test's own call may set testOffering/testPaid.
package com.revenuecat.purchases

import android.widget.Toast
import com.revenuecat.purchases.interfaces.LogInCallback
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction

class Purchases private constructor(val appUserID: String?) {

    fun getOfferings(callback: ReceiveOfferingsCallback) = callback.onReceived(Offerings(testOffering ?: storeOffering))

    /** The store's sheet stands as a toast: this store takes no payment. */
    fun purchase(params: PurchaseParams, callback: PurchaseCallback) =
        if (testPaid) callback.onCompleted(StoreTransaction(), CustomerInfo())
        else {
            Toast.makeText(params.activity, "The store stand-in takes no payment", Toast.LENGTH_SHORT).show()
            callback.onError(PurchasesError(PurchasesErrorCode.PurchaseCancelledError, "Purchase was cancelled"), true)
        }

    fun restorePurchases(callback: ReceiveCustomerInfoCallback) = callback.onReceived(CustomerInfo())

    fun logIn(appUserID: String, callback: LogInCallback) = callback.onReceived(CustomerInfo(), false)

    fun syncPurchases() {}

    fun logOut() {}

    fun close() {}

    companion object {
        private fun plan(id: String, price: String, unit: Period.Unit) =
            Package(id, StoreProduct(id, Price(price, "USD"), "Premium", "", Period(1, unit)), "default")

        private val storeOffering = Offering("default", listOf(plan("premium_monthly", "$2.99", Period.Unit.MONTH), plan("premium_annual", "$19.99", Period.Unit.YEAR)))

        // Test hooks: only a test sets these; no purchase goes through otherwise.
        var logLevel: LogLevel? = null
        var testOffering: Offering? = null
        var testPaid = false
        private var instance: Purchases? = null

        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException("Purchases.configure was not called")

        fun configure(configuration: PurchasesConfiguration) = Purchases(configuration.appUserID).also { instance = it }
    }
}
