// Stands in for RevenueCat's LogLevel.
package com.revenuecat.purchases

enum class LogLevel { DEBUG }
