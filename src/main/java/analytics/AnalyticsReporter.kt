/*
 * Defines the analytics backend contract: initialize with an application and config, then set a
 * user id and report app opens and screen views.
 */
package analytics

import android.app.Application
import android.content.Intent

interface AnalyticsReporter {

    data class AnalyticsConfig(
        val apiKey: String,
        val appVersion: String,
        val appBuild: Int,
        val isDebug: Boolean,
    )

    fun initialize(
        app: Application,
        config: AnalyticsConfig,
    )

    fun setUserId(userId: String)

    fun reportAppOpen(intent: Intent)

    fun reportScreenView(
        screenName: String,
        screenClass: String,
        screenParams: Map<String, Any?>,
    )
}
