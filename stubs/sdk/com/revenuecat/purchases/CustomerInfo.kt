// Stands in for RevenueCat's CustomerInfo: the stand-in store knows no entitlements.
package com.revenuecat.purchases

class CustomerInfo
