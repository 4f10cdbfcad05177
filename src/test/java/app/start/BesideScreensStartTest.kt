/*
 * Checks the work the start sets up beside the UI: the push token reaching the backend, the
 * analytics reporters, the flexible in-app update and the routing of unhandled RxJava errors to
 * Crashlytics. The tests read and set class-level state of the update manager, analytics and crash
 * reporter classes as used here (reported, flows, events, exceptions). noUpdate resets the update
 * state after each test, and the analytics test clears its events before the start. Effects that
 * come later are polled with patiently.
 */
package app.start

import app.details.FrameDelayShadow
import app.fenrania.mobile.feature.feed.ui.FeedFragment
import app.fenrania.mobile.feature.mainscreen.ui.MainActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import io.appmetrica.analytics.AppMetrica
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.ConnectException

/** The parts that run beside the screens, as the app's start (the manifest's Application, then MainActivity) runs them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FrameDelayShadow::class])
class BesideScreensStartTest : StartedAppTest() {
    @After
    fun noUpdate() {
        // Without this reset, a test that offers an update would leave UPDATE_AVAILABLE for later
        // tests and start their update flows.
        AppUpdateManager.reported = AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE)
        AppUpdateManager.flows.clear()
    }

    @Test
    fun `the main screen's start sends the push token to the backend`() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The token is read from the task's result after setup and then looked for among the
        // tokens the backend has received.
        val token = FirebaseMessaging.getInstance().token.result
        patiently { token in backend.pushTokens() }
    }

    @Test
    fun `the start activates analytics, reports the app open and Home's screen view`() {
        val firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
        AppMetrica.events.clear()
        firebase.events.clear()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The pair must match the event name and the exact parameter map, so Home's screen is
        // reported as Feed with FeedFragment's full class name.
        patiently { "screen_view" to mapOf("screen_name" to "Feed", "screen_class" to FeedFragment::class.java.name) in AppMetrica.events }
        assertEquals("<ANALYTICS_API_KEY>", AppMetrica.config?.apiKey)
        // app_open is matched by event name only; its parameters are not checked.
        assertTrue(AppMetrica.events.any { it.first == "app_open" })
        // Firebase Analytics gets events only once the reporter is initialized.
        assertTrue(firebase.events.any { it.first == FirebaseAnalytics.Event.SCREEN_VIEW })
    }

    @Test
    fun `an update the store offers is downloaded at the start and a message offers the restart`() {
        // FLEXIBLE is the only allowed type offered, so the flows recorded must be exactly that
        // one.
        AppUpdateManager.reported = AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, setOf(AppUpdateType.FLEXIBLE))
        val root = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        patiently { "An update has been downloaded." in root.texts() }
        assertEquals(listOf(AppUpdateType.FLEXIBLE), AppUpdateManager.flows)
        assertTrue("Restart" in root.texts())
    }

    @Test
    fun `after the start, an Rx error nobody handles reaches Crashlytics through the log tree, a lost connection's doesn't`() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val error = IllegalStateException("nobody handles this")
        // subscribe() without an error consumer sends the error to RxJava's global error handler
        // wrapped in an exception whose cause is the original, hence the check on cause.
        Single.error<Int>(error).subscribe()
        patiently { FirebaseCrashlytics.getInstance().exceptions.any { it.cause === error } }

        // A connection lost after its stream was disposed can't be delivered: the reporter drops it.
        var emitter: ObservableEmitter<Int>? = null
        // After dispose, a later onError on the create emitter can't be delivered and goes to
        // RxJava's global handler wrapped as undeliverable; the check below covers both the bare
        // and the wrapped error.
        Observable.create<Int> { emitter = it }.subscribe({}, {}).dispose()
        val lost = ConnectException("lost")
        emitter!!.onError(lost)
        assertTrue(FirebaseCrashlytics.getInstance().exceptions.none { it === lost || it.cause === lost })
    }
}
