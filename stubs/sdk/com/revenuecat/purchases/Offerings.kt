// Stands in for RevenueCat's Offerings.
package com.revenuecat.purchases

class Offerings(val current: Offering?)
