/*
 * Drives the RevenueCat user lifecycle through the KeyValueStore interface. putValue configures
 * the shared Purchases instance for a user id. discardKey logs a user in and then syncs purchases,
 * and removeKey logs out and closes the instance. putValue has to run first, because the other two
 * read Purchases.sharedInstance, which needs configure to have been called.
 */
package billing

import android.content.Context
import app.feature4.R
import app.prefs.KeyValueStore
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.LogInCallback
import logging.Logger

/**
 * Tell revenue cat service that user how was logged in / logged out his account
 */
class RevenueCatUserManager : KeyValueStore {

    override fun removeKey(userId: String) {
        Purchases.sharedInstance.apply {
            logOut()
            close()
        }
    }

    override fun putValue(context: Context, userId: String, isDebug: Boolean) {
        // Debug logging is only switched on here and is never reset to a lower level.
        if (isDebug) Purchases.logLevel = LogLevel.DEBUG

        // The API key comes from string resources. Passing userId as the app user id ties
        // purchases to this account instead of an anonymous id.
        val apiKey = context.getString(R.string.revenue_cat_api_key)
        val configuration = PurchasesConfiguration.Builder(context, apiKey)
            .appUserID(userId)
            .build()

        Purchases.configure(configuration)
    }

    override fun discardKey(userId: String) {
        Purchases.sharedInstance.logIn(userId, object : LogInCallback {

            override fun onError(error: PurchasesError) {
                // A failed login is only logged; nothing is retried and the caller is not told.
                Logger.log(null, error.message)
            }

            override fun onReceived(customerInfo: CustomerInfo, created: Boolean) {
                // Once login succeeds, existing store purchases are synced to the newly identified
                // user.
                Purchases.sharedInstance.syncPurchases()
            }
        })
    }
}
