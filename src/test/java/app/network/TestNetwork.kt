/*
 * Helpers that point the app's network component at a BackendStub and give an AnalyticsTracker
 * that reports Wi-Fi without cellular. The other tests use both when they build their content
 * graphs.
 */
package app.network

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.feature.AnalyticsTracker
import app.notification2.SystemNotificationChecker
import appinfo.AppInfo
import connectivity.ConnectivityRepository
import network2.NetworkConfiguration
import org.robolectric.RuntimeEnvironment
import stub.backend.BackendStub
import user.identity.IdentityComponents

/** The app's network component, pointed at a running [BackendStub]. */
fun testNetwork(stub: BackendStub, context: Context = RuntimeEnvironment.getApplication()): AppComponent {
    // Only the base URL comes from the stub; the other configuration values are fixed strings.
    val config = NetworkConfiguration(stub.baseUrl, "example-android", "YOUR_PROJECT_ID")
    val core = IdentityComponents.factory().create(context)
    return AppComponentModule.factory().create(context, config, AppInfo(context.packageName, "1.0", 37), core)
}

/** The device state of a phone on Wi-Fi; notifications as the system reports them. */
fun onlineTracker(context: Context = RuntimeEnvironment.getApplication()) = object : AnalyticsTracker {
    // Always reports Wi-Fi on and cellular off, whatever the device state is.
    override fun getConnectivityRepository() = object : ConnectivityRepository {
        override fun getState() = ConnectivityRepository.State(hasWifi = true, hasCellular = false)
    }

    // Notification settings are read from NotificationManagerCompat for the given context, as
    // Robolectric reports them.
    override fun notificationSettingsRepository() = SystemNotificationChecker(NotificationManagerCompat.from(context))
}
