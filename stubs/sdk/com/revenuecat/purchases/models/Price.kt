// Stands in for RevenueCat's Price.
package com.revenuecat.purchases.models

class Price(val formatted: String, val currencyCode: String)
