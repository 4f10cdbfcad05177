/*
 * Drives the app with Robolectric from MainActivity's setup and checks what a user meets: Home's
 * sections and tab labels, the Search and Account screens, the notification permission request,
 * the mini and full player, the Downloads screen and back handling over the full player. Each test
 * builds its own activity. The player tests share openFullPlayer, which signs in, starts a play
 * and waits until the MotionLayout rests at the full-player state. Every click waits on a polled
 * condition first, so each step starts from the state the previous one settled in.
 */
package app.start

import android.Manifest
import android.app.NotificationManager
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.fenrania.mobile.feature.mainscreen.R
import app.fenrania.mobile.feature.mainscreen.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app as a phone starts it: the manifest's Application, then the launcher activity, with the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FrameDelayShadow::class])
class AppStartTest : StartedAppTest() {
    /** As a signed-in user: a collection's play icon in the feed gives the mini player, a tap on it the full one. */
    private fun MainActivity.openFullPlayer(): MotionLayout {
        // The same MotionLayout instance is polled by both waits below; player_mini and
        // player_full are ids of its states.
        val motion = findViewById<MotionLayout>(R.id.motion_root)
        signInByEmail(backend)
        // The icon is searched from the decor view and the first match in traversal order is
        // clicked, so it is the first play icon the feed lays out.
        window.decorView.findViewById<View>(R.id.imageIcon).performClick()
        // third_container is tapped only once the layout rests at player_mini, so the transition
        // to the full player starts from the mini state.
        idleDrawing { motion.restsAt(R.id.player_mini) }
        findViewById<View>(R.id.third_container).performClick()
        // frames only grows while the rest state holds, because && short-circuits: the checks
        // compare 0, 1, 2, 3 and then 4 > 3, so the wait ends on the fifth check that finds
        // player_full.
        var frames = 0
        idleDrawing { motion.restsAt(R.id.player_full) && frames++ > 3 } // and the frame that reports the end
        return motion
    }

    @Test
    fun `the app opens on Home with the backend's collections, the Search and Account tabs with their words show their screens, search its buttons' words`() {
        // setup() takes the activity through create, start, post-create, resume and visible before
        // any view is read.
        val root = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        idleUntil { root.texts().containsAll(listOf("Collections", "Best of autumn", "Categories")) } // each section with its own answer
        // The list comparison checks the order of the labels and that the tab bar shows no other
        // text.
        assertEquals(listOf("Home", "Search", "Account"), root.findViewById<View>(R.id.tab_bar).texts())

        // Tabs are found by tag; these tag strings are also the selectedTab values in
        // MainViewModelTabsTest.
        root.findViewWithTag<View>("TAB_ID_SEARCH").performClick()
        idleUntil { "Search stories, authors and collections" in root.texts() }
        // The missing collection title shows that Home's content left the screen, not only that
        // Search's text was added.
        assertTrue("Search stories, authors and collections" in root.texts() && "Best of autumn" !in root.texts())
        tap(root.findViewById(R.id.searchBarInput))
        // Clear and Close are only awaited after the search bar has been tapped.
        idleUntil { root.texts().containsAll(listOf("Clear", "Close")) }

        root.findViewWithTag<View>("TAB_ID_ACCOUNT").performClick()
        idleUntil { "You are not signed in" in root.texts() }
        assertTrue("You are not signed in" in root.texts())
    }

    @Test
    fun `with notifications off, the start asks for the notification permission`() {
        // Notifications are turned off before the activity is built, because the request is
        // expected during setup.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // lastRequestedPermission holds the latest permission request; its list must be exactly
        // POST_NOTIFICATIONS.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun `a signed-in user's play shows the mini player, a tap on it the full one with its buttons' words, its collapse icon the mini one again`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val motion = activity.openFullPlayer()
        val words = activity.findViewById<View>(R.id.playerControls).texts()
        // The middle word may be Play or Pause depending on the playback state, so either full
        // sequence is accepted.
        assertTrue(words in listOf("Play", "Pause").map { listOf("Previous", "Back 15 s", it, "Forward 30 s", "Next") })
        // The search for icon is limited to third_container, so another view with the same id
        // elsewhere can't be clicked.
        activity.findViewById<View>(R.id.third_container).findViewById<View>(R.id.icon).performClick()
        activity.idleDrawing { motion.restsAt(R.id.player_mini) }
        assertEquals(R.id.player_mini, motion.currentState)
    }

    @Test
    fun `the Account tab's Downloads row opens the downloaded stories, none at first`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        activity.signInByEmail(backend)
        root.findViewWithTag<View>("TAB_ID_ACCOUNT").performClick()
        // Each poll scrolls the account list 400 px further until Downloads shows; the ?. keeps
        // polling while the list isn't laid out yet.
        idleUntil { root.findViewById<RecyclerView>(R.id.recyclerView)?.scrollBy(0, 400); "Downloads" in root.texts() }
        root.clickText("Downloads")
        idleUntil { "No downloads yet" in root.texts() }
        assertTrue("Stories you download will appear here" in root.texts())
    }

    @Test
    fun `hardware back over the full player folds it to the mini one, and Home under it stays`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val motion = activity.openFullPlayer()
        @Suppress("DEPRECATION") activity.onBackPressed()
        activity.idleDrawing { motion.restsAt(R.id.player_mini) }
        assertEquals(R.id.player_mini, motion.currentState)
        // A running activity that still hosts a fragment in first_container shows the back press
        // went to the player and Home was not left.
        assertTrue(!activity.isFinishing && activity.supportFragmentManager.findFragmentById(R.id.first_container) != null)
    }
}
