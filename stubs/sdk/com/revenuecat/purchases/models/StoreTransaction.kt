// Stands in for RevenueCat's StoreTransaction.
package com.revenuecat.purchases.models

class StoreTransaction
