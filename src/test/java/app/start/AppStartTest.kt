package app.start

import android.Manifest
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.details.FrameDelayShadow
import app.details.idleUntil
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
import stub.backend.BackendStub

/** The app as a phone starts it: the manifest's Application, then the launcher activity, with the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FrameDelayShadow::class])
class AppStartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            System.setProperty("app.baseUrl", BackendStub().start().baseUrl)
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
}
