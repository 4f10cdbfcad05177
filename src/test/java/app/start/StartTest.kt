package app.start

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Ignore("FenraNiaApp and MainActivity are not in the build yet (their registry and view model wait on the account and player domains)")
    @Test
    fun `the launcher activity starts on Home and the tabs switch`() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        val bar = activity.window.decorView
        fun selected(tab: String) = bar.findViewWithTag<android.view.View>(tab).isSelected
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(selected("TAB_ID_HOME"))
        for (tab in listOf("TAB_ID_SEARCH", "TAB_ID_ACCOUNT", "TAB_ID_HOME")) {
            bar.findViewWithTag<android.view.View>(tab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(tab, selected(tab))
        }
    }
}
