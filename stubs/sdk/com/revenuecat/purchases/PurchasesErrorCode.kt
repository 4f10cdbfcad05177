// Stands in for RevenueCat's PurchasesErrorCode.
package com.revenuecat.purchases

enum class PurchasesErrorCode { PurchaseCancelledError }
