package app.start

import android.Manifest
import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.fenrania.mobile.feature.mainscreen.R
import app.fenrania.mobile.feature.mainscreen.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stub.backend.BackendStub

/** The app as a phone starts it: the manifest's Application, then the launcher activity, with the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FrameDelayShadow::class])
class AppStartTest {
    companion object {
        private val backend = BackendStub()

        @JvmStatic
        @BeforeClass
        fun backend() {
            System.setProperty("app.baseUrl", backend.start().baseUrl)
        }
    }

    private fun View.texts(): List<String> = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() }
        else listOfNotNull((this as? TextView)?.takeIf { it.isShown }?.text?.toString())

    @Test
    fun `the app opens on Home with the backend's collections, the Search and Account tabs show their screens`() {
        val root = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        idleUntil { "Best of autumn" in root.texts() }
        assertTrue(root.texts().containsAll(listOf("Collections", "Best of autumn", "Categories")))

        root.findViewWithTag<View>("TAB_ID_SEARCH").performClick()
        idleUntil { "Search stories, authors and collections" in root.texts() }
        assertTrue("Search stories, authors and collections" in root.texts() && "Best of autumn" !in root.texts())

        root.findViewWithTag<View>("TAB_ID_ACCOUNT").performClick()
        idleUntil { "You are not signed in" in root.texts() }
        assertTrue("You are not signed in" in root.texts())
    }

    @Test
    fun `with notifications off, the start asks for the notification permission`() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun `a signed-in user's play shows the mini player, a tap on it the full one, its collapse icon the mini one again`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val motion = activity.findViewById<MotionLayout>(R.id.motion_root)
        // Each idle step draws a frame, as a display does: the MotionLayout moves its transitions only when drawn.
        fun idleDrawing(done: () -> Boolean) = idleUntil { motion.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))); done() }
        fun dialog() = ShadowDialog.getLatestDialog().window!!.decorView
        fun View.edit() = findViewById<EditText>(R.id.editText)
        // A cold JVM (the first test of a run) can take longer than one idleUntil for the backend's answers.
        fun patiently(done: () -> Boolean) = (1..4).firstOrNull { runCatching { idleUntil(done) }.isSuccess } ?: error("timed out")
        // The welcome dialog of the first start: sign in by e-mail with the code that the stand-in mails.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        dialog().findViewById<View>(R.id.firstButton).performClick()
        idleUntil { activity.window.decorView.edit()?.isShown == true }
        activity.window.decorView.edit().setText("reader@example.com")
        idleUntil { "Get code" in activity.window.decorView.texts() }
        activity.window.decorView.clickText("Get code")
        patiently { backend.lastCode("reader@example.com") != null && "Continue" in activity.window.decorView.texts() }
        activity.window.decorView.edit().setText(backend.lastCode("reader@example.com"))
        patiently { "Best of autumn" in activity.window.decorView.texts() }

        // A collection's play icon in the feed.
        activity.window.decorView.findViewById<View>(R.id.imageIcon).performClick()
        idleDrawing { motion.currentState == R.id.player_mini }
        activity.findViewById<View>(R.id.third_container).performClick()
        var frames = 0
        idleDrawing { motion.currentState == R.id.player_full && frames++ > 3 } // and the frame that reports the end
        activity.findViewById<View>(R.id.third_container).findViewById<View>(R.id.icon).performClick()
        idleDrawing { motion.currentState == R.id.player_mini }
        assertEquals(R.id.player_mini, motion.currentState)
    }

    private fun View.clickText(text: String) {
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v = find(this)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }
}
