// Stands in for RevenueCat's PurchasesError.
package com.revenuecat.purchases

class PurchasesError(val code: PurchasesErrorCode, val message: String)
