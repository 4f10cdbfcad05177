// Stands in for AppMetrica (analytics service): records the events in memory only.
package io.appmetrica.analytics

import android.app.Application
import android.content.Context
import android.content.Intent

object AppMetrica {
    val events = mutableListOf<Pair<String, Map<String, Any?>>>()
    var config: AppMetricaConfig? = null
        private set
    var userProfileID: String? = null
        private set

    /**
     * Only stores the config; AppMetrica itself starts collecting here.
     */
    @JvmStatic fun activate(context: Context, config: AppMetricaConfig) { this.config = config }

    /**
     * Does nothing, unlike AppMetrica, which tracks activity sessions.
     */
    @JvmStatic fun enableActivityAutoTracking(application: Application) {}

    @JvmStatic fun reportAppOpen(intent: Intent) { events += "app_open" to emptyMap() }

    @JvmStatic fun setUserProfileID(id: String?) { userProfileID = id }

    @JvmStatic fun reportEvent(name: String, attributes: Map<String, Any?>) { events += name to attributes }
}
