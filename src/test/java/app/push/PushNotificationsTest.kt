/*
 * Runs the app's push service under Robolectric inside an Application whose DI container gives it
 * a push interactor that talks to a local MockWebServer. Each test builds PushNotificationsService
 * with a Firebase messaging intent, runs its command and idles the main looper. It then reads the
 * notifications posted through the shadow NotificationManager and, for a new token, the request
 * the server got. Within one test every service instance shares the app's server and its lazily
 * built interactor.
 */
package app.push

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.component.Services
import app.fenrania.mobile.feature.system.notifications.service.PushNotificationsService
import app.network.service.ServiceSubcomponent
import calladapter.CallAdapterFactory
import com.google.firebase.messaging.FirebaseMessagingService
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import di.DiContainer
import di.DiOwner
import kotlinx.serialization.json.Json
import lazy.ApiHolder
import notifications.PushNotificationsInteractorImpl
import notifications3.PushNotificationsRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.create
import supplier.second.CommonNotificationSender
import java.util.concurrent.TimeUnit

/** The push graph as the app's Services holder hands it to the push service, against a local HTTP server. */
class PushTestApp : Application(), DiOwner {
    /**
     * Tests reach it through the Application to queue responses and read requests.
     */
    val server = MockWebServer()
    /**
     * Built on first use. The base URL ends in /v1/, so the repository's relative paths resolve
     * under it, as in the /v1/notifications/settings/update request checked below.
     */
    private val interactor by lazy {
        val retrofit = Retrofit.Builder().baseUrl(server.url("/v1/")).addCallAdapterFactory(CallAdapterFactory {})
            .addConverterFactory(Json.asConverterFactory("application/json".toMediaType())).build()
        PushNotificationsInteractorImpl(PushNotificationsRepository(retrofit.create()))
    }
    /**
     * One object serves both as Services and as the subcomponent parent. getStore and the
     * subcomponent's getApiService return the same interactor, so either route the service takes
     * reaches the same server.
     */
    private val services = object : Services, ServiceSubcomponent.ServiceSubcomponentParent {
        override fun getStore() = interactor
        override fun subcomponentBuilder() = ServiceSubcomponent.ServiceSubcomponentBuilder {
            object : ServiceSubcomponent {
                override fun getApiService() = interactor
                override fun getAnalyticsComponent() = CommonNotificationSender()
            }
        }
    }
    /**
     * The map has only the Services entry, and the initializer list is empty, so no app
     * initializer runs.
     */
    private val container = object : DiContainer {
        override val apiHolders = mapOf<Class<*>, ApiHolder<*>>(Services::class.java to object : ApiHolder<Services>() {
            override fun create() = services
        })
        override val initializers = emptyList<initializer.AppInitializer>()
    }

    override fun getDiContainer() = container
}

@RunWith(RobolectricTestRunner::class)
@Config(application = PushTestApp::class)
class PushNotificationsTest {

    @Test
    fun `a push message is shown as a notification and a new token is saved`() {
        val app = ApplicationProvider.getApplicationContext<PushTestApp>()
        // Queued for the token update sent later in this test; the message itself is not expected
        // to make a request.
        app.server.enqueue(MockResponse().setResponseCode(200))
        // A message with a notification title and body and its manual extra set to "true", which
        // the app is expected to show itself.
        val message = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            .putExtra("gcm.notification.title", "New story").putExtra("gcm.notification.body", "The fox is out")
            .putExtra("fenrania.manual", "true")
        // startCommand hands the intent to the service; idling the main looper runs the work it
        // posted before the notifications are read.
        val service = Robolectric.buildService(PushNotificationsService::class.java, message).create().startCommand(0, 1)
        shadowOf(app.mainLooper).idle()
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // Exactly one notification, whose title is the message's notification title.
        assertEquals(1, shown.size)
        assertEquals("New story", shadowOf(shown[0]).contentTitle)

        // withIntent reuses the same service instance for a new-token event carrying token-42.
        service.withIntent(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-42")).startCommand(0, 2)
        shadowOf(app.mainLooper).idle()
        // takeRequest waits up to 5 seconds and returns null on timeout, which !! turns into a
        // failure.
        val request = app.server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("PUT", request.method)
        assertEquals("/v1/notifications/settings/update", request.path)
        // The JSON body must carry the token under fcm_token.
        assertTrue(request.body.readUtf8().contains("\"fcm_token\":\"token-42\""))
    }

    @Test
    fun `the app shows each data-only message itself, a tap opening its own, and leaves an unmarked one with a notification part to the system`() {
        val app = ApplicationProvider.getApplicationContext<PushTestApp>()
        // Each message gets a new service instance.
        fun receive(message: Intent) = Robolectric.buildService(PushNotificationsService::class.java, message).create().startCommand(0, 1)
        // A notification part with the manual extra "false" is left to the system, so the set of
        // titles below must not include it.
        receive(Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("gcm.notification.title", "From the system")
            .putExtra("fenrania.manual", "false"))
        receive(Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("title", "Only data").putExtra("body", "The fox is back"))
        receive(Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("title", "More data").putExtra("body", "The fox is gone"))
        shadowOf(app.mainLooper).idle()
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // Only the two data-only messages are posted by the app; compared as a set, so their order
        // does not matter.
        assertEquals(setOf("Only data", "More data"), shown.map { shadowOf(it).contentTitle.toString() }.toSet())
        // A tap on each opens the app with its own message.
        shown.forEach { assertEquals(shadowOf(it).contentText.toString(), shadowOf(it.contentIntent).savedIntent.getStringExtra("body")) }
    }
}
