package app.startup

import android.app.Application
import com.google.firebase.FirebaseApp
import initializer.AppInitializer

/** Starts the Firebase app that analytics and the Crashlytics log tree report to. */
class AnalyticsInitializer : AppInitializer {
    override fun isEager() = true

    override suspend fun execute(app: Application, isDebuggable: Boolean) {
        FirebaseApp.initializeApp(app)
    }
}
