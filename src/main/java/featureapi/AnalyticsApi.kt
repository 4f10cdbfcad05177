package featureapi

import analytics.AnalyticsReporter

/** Registry key of analytics. */
interface AnalyticsApi {
    fun analyticsReporter(): AnalyticsReporter
}
