// Stands in for RevenueCat's Offering.
package com.revenuecat.purchases

class Offering(val identifier: String, val availablePackages: List<Package>)
