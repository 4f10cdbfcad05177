/*
 * Implements AnalyticsReporter by forwarding each call to AppMetrica and to Firebase, using
 * Crashlytics for the user id and Analytics for events. Call initialize first: it starts
 * FirebaseApp, stores the FirebaseAnalytics instance and activates AppMetrica. Until then the
 * Firebase Analytics calls are skipped, while the AppMetrica and Crashlytics calls still run.
 */
package analytics

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig

internal class FirebaseAppMetricaReporter : AnalyticsReporter {

    /**
     * Stays null until initialize runs. It is read only through withFirebaseAnalytics, so earlier
     * calls do nothing on the Analytics side.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null

    private fun mapToBundle(map: Map<String, Any?>): Bundle {
        // Spreads the map entries as pairs into bundleOf, so a map with "id" to 5 becomes a Bundle
        // with key id. bundleOf rejects value types it cannot store.
        return bundleOf(*map.toList().toTypedArray())
    }

    private fun activateAppMetrica(
        application: Application,
        config: AnalyticsReporter.AnalyticsConfig,
    ) {
        val configBuilder = AppMetricaConfig
            .newConfigBuilder(config.apiKey)
            .withAppVersion(config.appVersion)
            .withAppBuildNumber(config.appBuild)
        // AppMetrica logging is turned on only for debug configs.
        if (config.isDebug) {
            configBuilder.withLogs()
        }
        AppMetrica.activate(application, configBuilder.build())
        AppMetrica.enableActivityAutoTracking(application)
    }

    private fun withFirebaseAnalytics(block: (FirebaseAnalytics) -> Unit) {
        firebaseAnalytics?.let(block)
    }

    override fun reportAppOpen(intent: Intent) {
        AppMetrica.reportAppOpen(intent)
        withFirebaseAnalytics { it.logEvent(FirebaseAnalytics.Event.APP_OPEN, null) }
    }

    override fun setUserId(userId: String) {
        FirebaseCrashlytics.getInstance().setUserId(userId)
        AppMetrica.setUserProfileID(userId)
        withFirebaseAnalytics { it.setUserId(userId) }
    }

    override fun initialize(
        app: Application,
        config: AnalyticsReporter.AnalyticsConfig,
    ) {
        FirebaseApp.initializeApp(app)
        firebaseAnalytics = FirebaseAnalytics.getInstance(app)
        activateAppMetrica(app, config)
    }

    override fun reportScreenView(
        screenName: String,
        screenClass: String,
        screenParams: Map<String, Any?>,
    ) {
        // AppMetrica receives the name and class plus screenParams. Because map + keeps the
        // right-hand value, a screenParams key such as screen_name replaces the built-in one.
        AppMetrica.reportEvent(
            "screen_view",
            mapOf(
                "screen_name" to screenName,
                "screen_class" to screenClass,
            ) + screenParams,
        )
        // Firebase receives only the bundle built from screenParams. screenName and screenClass
        // are not added to it here.
        withFirebaseAnalytics {
            it.logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                mapToBundle(screenParams),
            )
        }
    }
}
