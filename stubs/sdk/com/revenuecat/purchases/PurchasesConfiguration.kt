// Stands in for RevenueCat's PurchasesConfiguration.
package com.revenuecat.purchases

import android.content.Context

class PurchasesConfiguration(val apiKey: String, val appUserID: String?) {
    /**
     * The context is ignored here, unlike RevenueCat, which keeps it.
     */
    class Builder(context: Context, private val apiKey: String) {
        private var appUserID: String? = null
        fun appUserID(id: String?) = apply { appUserID = id }
        fun build() = PurchasesConfiguration(apiKey, appUserID)
    }
}
