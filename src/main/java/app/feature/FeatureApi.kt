/*
 * Static entry points used in order: build an AnalyticsComponent from a context, take its tracker
 * holder from it, then read the AnalyticsTracker from that holder.
 */
package app.feature

import android.content.Context
import lazy.ApiHolder

internal object FeatureApi {
    @JvmStatic
    fun createFeature(
        context: Context
    ): AnalyticsComponent = AnalyticsComponent(context)

    @JvmStatic
    fun getApi(apiHolder: ApiHolder<AnalyticsTracker>): AnalyticsTracker {
        return apiHolder.get()
    }

    @JvmStatic
    fun getApiHolder(
        feature: AnalyticsComponent
    ): ApiHolder<AnalyticsTracker> {
        return feature.apiHolder()
    }
}
