// Stands in for RevenueCat's StoreProduct.
package com.revenuecat.purchases.models

class StoreProduct(val id: String, val price: Price, val title: String, val description: String, val period: Period?)
