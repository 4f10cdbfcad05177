package featureapi

import analytics.AnalyticsReporter
import analytics.ContentApi

/** Registry key of analytics (api.service.ApiComponent): the reporter and the content analytics API. */
interface FeatureApi {
    fun analyticsReporter(): AnalyticsReporter

    fun contentApi(): ContentApi

    fun getAnalyticsReporter() = analyticsReporter()

    fun getContentApi() = contentApi()
}
