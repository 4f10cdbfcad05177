/*
 * Checks when AppUpdateController starts an in-app update flow and when it reports a failed one.
 * Each case sets the update info AppUpdateManager reports, sends one lifecycle event and reads the
 * flow types recorded. Flow results go in through onActivityResult and are checked against the
 * messages the displayer collected. The reported info and recorded flows are shared state, so each
 * read clears them and every test ends by resetting them.
 */
package app.update

import android.app.Activity
import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.fenrania.R
import app.text.Clause
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import com.google.android.play.core.install.model.UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
import com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE
import com.google.android.play.core.install.model.UpdateAvailability.UPDATE_NOT_AVAILABLE
import display.MessageDisplayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The in-app update's conditions; the flexible update the start downloads is in BesideScreensStartTest. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUpdateControllerTest {
    private val shown = mutableListOf<Clause?>()
    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity,
     * controller and message list.
     */
    private val controller = AppUpdateController(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(),
        object : MessageDisplayer { override fun showText(text: Clause?) { shown += text } })

    @After
    fun noUpdate() {
        // Without this reset, one test's reported info and flows would carry into the next test.
        AppUpdateManager.reported = AppUpdateInfo(UPDATE_NOT_AVAILABLE)
        AppUpdateManager.flows.clear()
    }

    /** The update flows that [event] starts while the store reports [info]. */
    private fun flowsAt(event: Lifecycle.Event, info: AppUpdateInfo): List<Int> {
        // Clearing before the event keeps flows from an earlier call in the same test out of the
        // returned list.
        AppUpdateManager.flows.clear()
        AppUpdateManager.reported = info
        controller.onLifecycleEvent(event)
        return AppUpdateManager.flows.toList()
    }

    @Test
    fun `at create, an available update starts the flexible flow only when the flexible type is allowed`() {
        assertEquals(emptyList<Int>(), flowsAt(Lifecycle.Event.ON_CREATE, AppUpdateInfo(UPDATE_AVAILABLE, setOf(IMMEDIATE))))
        assertEquals(emptyList<Int>(), flowsAt(Lifecycle.Event.ON_CREATE, AppUpdateInfo(UPDATE_NOT_AVAILABLE, setOf(FLEXIBLE))))
        // Only the third case starts a flow: the first allows IMMEDIATE alone, and the second has
        // no update.
        assertEquals(listOf(FLEXIBLE), flowsAt(Lifecycle.Event.ON_CREATE, AppUpdateInfo(UPDATE_AVAILABLE, setOf(FLEXIBLE, IMMEDIATE))))
    }

    @Test
    fun `at resume, the immediate flow runs for a developer-triggered update in progress or an allowed one 4 days stale`() {
        val resume = Lifecycle.Event.ON_RESUME
        assertEquals(listOf(IMMEDIATE), flowsAt(resume, AppUpdateInfo(DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)))
        // The staleness bound lies between 3 and 4 days: 4 starts the immediate flow, 3 does not.
        // At 30 days nothing starts when IMMEDIATE isn't allowed or no update is available.
        assertEquals(listOf(IMMEDIATE), flowsAt(resume, AppUpdateInfo(UPDATE_AVAILABLE, setOf(IMMEDIATE), stalenessDays = 4)))
        assertEquals(emptyList<Int>(), flowsAt(resume, AppUpdateInfo(UPDATE_AVAILABLE, setOf(IMMEDIATE), stalenessDays = 3)))
        assertEquals(emptyList<Int>(), flowsAt(resume, AppUpdateInfo(UPDATE_AVAILABLE, setOf(FLEXIBLE), stalenessDays = 30)))
        assertEquals(emptyList<Int>(), flowsAt(resume, AppUpdateInfo(UPDATE_NOT_AVAILABLE, setOf(IMMEDIATE), stalenessDays = 30)))
    }

    @Test
    fun `an update flow that comes back without success shows the failure message, other results are not its`() {
        controller.onActivityResult(1339, Activity.RESULT_OK, null)
        controller.onActivityResult(7, Activity.RESULT_CANCELED, null)
        // Only this result, request code 1339 without RESULT_OK, yields the single failure
        // message; the OK result and the one with code 7 show nothing.
        controller.onActivityResult(1339, Activity.RESULT_CANCELED, null)
        assertEquals(listOf(Clause.TextLocalisedClause(R.string.app_update_failed)), shown)
    }
}
