/*
 * Static entry points, callable from Java as static methods, that build an AnalyticsSource from
 * its four dependencies and expose its apiHolder. getApi then reads the Analytics API from that
 * holder, so callers create the feature first and pass its holder on.
 */
package contextapi

import android.content.Context

object ContextFeatureAccess {
    @JvmStatic
    fun createFeature(
        context: Context,
        database: api.Database2,
        downloader: network2.Downloader2,
        analytics: app.feature.AnalyticsTracker,
    ): contextapi.AnalyticsSource {
        return contextapi.AnalyticsSource(
            context,
            database,
            downloader,
            analytics,
        )
    }

    @JvmStatic
    fun holderOf(feature: contextapi.AnalyticsSource) = feature.apiHolder

    @JvmStatic
    fun getApi(apiHolder: lazy.ApiHolder<contextapi.Analytics>): contextapi.Analytics {
        return apiHolder.get()
    }
}
