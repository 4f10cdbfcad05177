// Stands in for RevenueCat's PurchaseParams.
package com.revenuecat.purchases

import android.app.Activity

class PurchaseParams(val activity: Activity, val packageToPurchase: Package) {
    /**
     * Unlike RevenueCat's builder, this one takes only a package and has no option setters.
     */
    class Builder(private val activity: Activity, private val packageToPurchase: Package) {
        fun build() = PurchaseParams(activity, packageToPurchase)
    }
}
