package app.feature

import android.content.Context
import lazy.ApiHolder

/** The device-state feature: holds its one component (built on first use). */
class AnalyticsComponent(context: Context) {
    private val holder = FeatureApiFactory { context }

    fun apiHolder(): ApiHolder<AnalyticsTracker> = holder
}
