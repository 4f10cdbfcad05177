package app.analytics

import android.content.Context
import lazy.ApiHolder

object DatabaseModule {

    @JvmStatic
    fun createStore(context: Context): AnalyticsRegistry {
        return AnalyticsComponents.builder().create(context)
    }

    /**
     * Returns what the holder gives. holderOf returns the registry's existing holder rather than a
     * new one.
     */
    @JvmStatic
    fun unwrapHolder(apiHolder: ApiHolder<AnalyticsSubcomponent>): AnalyticsSubcomponent {
        return apiHolder.get()
    }

    @JvmStatic
    fun holderOf(feature: AnalyticsRegistry): ApiHolder<AnalyticsSubcomponent> {
        return feature.holder()
    }
}
