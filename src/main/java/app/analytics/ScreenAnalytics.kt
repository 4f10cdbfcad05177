package app.analytics

import analytics.TrackedFragment

/** A fragment whose screen views are tracked under its own [screenName], with no extras. */
interface ScreenAnalytics : TrackedFragment {
    override val analyticsExtras: Map<String, Any> get() = emptyMap()
}
