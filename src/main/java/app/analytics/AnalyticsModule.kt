package app.analytics

import android.content.Context
import lazy.ApiHolder

object AnalyticsModule {

    @JvmStatic
    fun createRegistry(context: Context): AnalyticsRegistry {
        return AnalyticsComponents.builder().create(context)
    }

    /**
     * Returns what the holder gives. createTrackerFactory returns the registry's existing holder
     * rather than a new one.
     */
    @JvmStatic
    fun createSubcomponent(apiHolder: ApiHolder<AnalyticsSubcomponent>): AnalyticsSubcomponent {
        return apiHolder.get()
    }

    @JvmStatic
    fun createTrackerFactory(feature: AnalyticsRegistry): ApiHolder<AnalyticsSubcomponent> {
        return feature.trackerFactory()
    }
}
