// Stands in for RevenueCat's Period.
package com.revenuecat.purchases.models

class Period(val value: Int, val unit: Unit) {
    enum class Unit { DAY, WEEK, MONTH, YEAR, UNKNOWN }
}
