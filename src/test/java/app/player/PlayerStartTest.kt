package app.player

import android.view.View
import android.view.ViewGroup
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.feature2.AppDependencies
import app.fenrania.FenraNiaApp
import app.fenrania.mobile.feature.mainscreen.R
import app.fenrania.mobile.feature.mainscreen.ui.MainActivity
import app.player.global.GlobalPlayer
import app.start.StartedAppTest
import app.start.clickText
import app.start.patiently
import app.start.signInByEmail
import app.start.texts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The player of the started app, playing the stand-in's collection "Short and sweet" (its stories s5, s2, s1 in the feed's order). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FrameDelayShadow::class])
class PlayerStartTest : StartedAppTest() {
    private val player: GlobalPlayer get() =
        ((RuntimeEnvironment.getApplication() as FenraNiaApp).getDiContainer().apiHolders[AppDependencies::class.java]!!.get() as AppDependencies).getAnalytics()

    private fun playing() = runBlocking { player.currentAudioItem()?.storyId }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Signs in and plays the second collection of Home; gives the player's container. */
    private fun playCollection(): View {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.signInByEmail(backend)
        views(activity.window.decorView).filter { it.id == R.id.imageIcon && it.isShown }[1].performClick()
        idleUntil { playing() == "s5" }
        return activity.findViewById(R.id.third_container)
    }

    @Test
    fun `next and previous move one story, the list's end keeps the last one, previous at the first restarts it`() {
        val root = playCollection()
        fun tap(control: String, story: String) {
            root.findViewWithTag<View>(control).performClick()
            patiently { playing() == story }
            var frames = 0
            idleUntil { frames++ > 50 } // a second tap's worth of time: the player stays on that story
            assertEquals(story, playing())
        }
        tap("NEXT", "s2")
        tap("NEXT", "s1")
        patiently { "The Lighthouse Keeper" in root.texts() }
        tap("NEXT", "s1")
        tap("PREV", "s2")
        tap("PREV", "s5")
        runBlocking { player.seekTo(1500) }
        tap("PREV", "s5")
        patiently { runBlocking { player.getPosition().position } < 1500 }
        assertEquals(listOf("s5", "s2", "s1"), player.getPlaylist()!!.items.map { it.storyId })
    }

    @Test
    fun `the menu's mark as listened is kept on the backend`() {
        val root = playCollection()
        root.findViewById<View>(R.id.internalDelegateActionImage).performClick()
        patiently { ShadowDialog.getLatestDialog()?.isShowing == true && "Mark as listened" in ShadowDialog.getLatestDialog().window!!.decorView.texts() }
        ShadowDialog.getLatestDialog().window!!.decorView.clickText("Mark as listened")
        val marks = backend.userByEmail("reader@example.com").marks
        patiently { marks.any { (list, ids) -> "listen" in list && ids.any { "s5" in it } } }
    }

    @Test
    fun `speed and the sleep timer open the paywall for a user without premium`() {
        val root = playCollection()
        root.findViewById<View>(R.id.speedContainer).performClick()
        patiently { "All stories, no limits" in root.rootView.texts() }
        root.rootView.findViewById<View>(R.id.premiumClose).performClick()
        patiently { "All stories, no limits" !in root.rootView.texts() }
        root.findViewById<View>(R.id.snooze).performClick()
        patiently { "All stories, no limits" in root.rootView.texts() }
        assertEquals("s5", playing())
    }
}
