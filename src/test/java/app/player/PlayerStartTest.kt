package app.player

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewpager2.widget.ViewPager2
import android.view.ViewGroup
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.fenrania.mobile.feature.mainscreen.R
import app.fenrania.mobile.feature.mainscreen.ui.MainActivity
import app.player.event.PlayerEvent
import app.player.global.GlobalPlayer
import app.start.StartedAppTest
import app.start.appPlayer
import app.start.clickText
import app.start.drawFrame
import app.start.patiently
import app.start.restsAt
import app.start.signInByEmail
import app.start.swipe
import app.start.tap
import app.start.views
import app.start.texts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** The player of the started app, playing the stand-in's collection "Short and sweet" (its stories s5, s2, s1 in the feed's order). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FrameDelayShadow::class])
class PlayerStartTest : StartedAppTest() {
    /**
     * Frames come as the clock moves, and a wait's step moves it no faster than real time, as on a device. Left unpaused,
     * Robolectric moves the clock a frame ahead for each frame that the player's animations ask for, seconds in a step, and
     * the player's own time limit (1 s for a story's texts) ran out while barely any real time had passed.
     */
    @Before
    fun framesAsTheClockMoves() = ShadowChoreographer.setPaused(true)

    private val player: GlobalPlayer get() = appPlayer()

    private fun playing() = runBlocking { player.currentAudioItem()?.storyId }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Waits as a user does, a frame drawn each step as a display draws it (the MotionLayout moves only when drawn). */
    private fun View.drawing(done: () -> Boolean) = patiently { rootView.findViewById<View>(R.id.motion_root).drawFrame(); done() }

    /** Signs in, plays the second collection of Home and opens the full player with a tap on the mini one; gives the player's container. */
    private fun playCollection(): View {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.signInByEmail(backend)
        views(activity.window.decorView).filter { it.id == R.id.imageIcon && it.isShown }[1].performClick()
        idleUntil { playing() == "s5" }
        val motion = activity.findViewById<MotionLayout>(R.id.motion_root)
        motion.drawing { motion.restsAt(R.id.player_mini) }
        tap(activity.findViewById(R.id.playerTitle))
        var frames = 0
        motion.drawing { motion.restsAt(R.id.player_full) && frames++ > 3 } // and the frame that reports the end
        return activity.findViewById(R.id.third_container)
    }

    @Test
    fun `next and previous move one story, the list's end keeps the last one, previous at the first restarts it`() {
        val root = playCollection()
        val titles = mapOf("s5" to "Paper Boats", "s2" to "Northern Lights", "s1" to "The Lighthouse Keeper")
        val heard = mutableListOf<String>() // each story the player moves to
        val events = CoroutineScope(Dispatchers.Main).launch { player.playerEvents().collect { if (it is PlayerEvent.CurrentAudioItemChanged) heard += it.audioItem.storyId } }
        val pager = root.findViewById<ViewPager2>(R.id.viewPager)
        // Each a finger's tap through the window on the full player (or its swipe of the pages): the player moves once
        // (or stays), its title and page show.
        fun press(control: String, story: String) {
            val before = playing()
            heard.clear()
            if (control == "SWIPE") swipe(pager) else tap(root.findViewWithTag(control))
            var frames = 0
            // The player moved (or stays), the title of what plays shows, and a second tap's worth of time goes by.
            root.drawing { (heard.isNotEmpty() || story == before) && titles[playing()] in root.texts() && frames++ > 60 }
            assertEquals(listOf(story).filter { it != before }, heard)
            assertEquals(titles[story], root.findViewById<TextView>(R.id.playerTitle).text.toString())
            assertEquals(titles.keys.indexOf(story), pager.currentItem)
        }
        press("NEXT", "s2")
        press("NEXT", "s1")
        press("NEXT", "s1")
        press("PREV", "s2")
        press("PREV", "s5")
        press("NEXT", "s2")
        press("PREV", "s5")
        runBlocking { player.seekTo(1500) }
        press("PREV", "s5")
        patiently { runBlocking { player.getPosition().position } < 1500 }
        press("SWIPE", "s2")
        assertEquals(listOf("s5", "s2", "s1"), player.getPlaylist()!!.items.map { it.storyId })
        events.cancel()
    }

    @Test
    fun `the full player shows the story's duration, a tap on its seek bar moves the story, opened again it shows the story playing on`() {
        val root = playCollection()
        root.drawing { root.findViewById<TextView>(R.id.playerTimerEndText).text.toString() == "10:00" } // Paper Boats' 600 s
        tap(root.findViewById(R.id.playerSeekBar))
        root.drawing { runBlocking { player.isPlaying() && player.getPosition().position in 250_000..350_000 } } // on from its middle
        // The app opened again while the story plays (as from its notification): its new player has the story's time and moves it on.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<View>(R.id.third_container)
        fun time() = again.findViewById<TextView>(R.id.playerTimerStartText).text.toString()
        again.drawing { again.findViewById<TextView>(R.id.playerTimerEndText).text.toString() == "10:00" && time().startsWith("5:") }
        val shown = time()
        again.drawing { time() != shown }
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
    fun `the menu's Information sheet opens its link, as the story's page does`() {
        val root = playCollection()
        tap(root.findViewById(R.id.internalDelegateActionImage))
        fun sheet() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        root.drawing { sheet()?.texts()?.contains("Information") == true }
        tap(sheet()!!.views().first { it is TextView && it.text.toString() == "Information" })
        root.drawing { sheet()?.texts()?.contains("Published with the author's permission.") == true }
        tap(sheet()!!.views().first { it is TextView && it.text.toString() == "Published with the author's permission." })
        val activity = root.context as Activity
        root.drawing { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("https://legal.example/rights", shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun `the description shows the story's reader and its text's author in turn`() {
        val root = playCollection()
        root.drawing { "Boris Krug" in root.texts() }
        root.drawing { "Anna Lind" in root.texts() && "Boris Krug" !in root.texts() } // Paper Boats' text is hers
        root.drawing { "Boris Krug" in root.texts() }
    }

    @Test
    fun `the favourite and pause show their other state's icon, the mini player's too, speed and the sleep timer open the paywall for a user without premium`() {
        val root = playCollection()
        assertTrue(root.texts().containsAll(listOf("Sleep timer", "Download", "Playlist"))) // the words under the icons
        fun icon(id: Int) = root.findViewById<ImageView>(id).drawable
        root.drawing { runBlocking { player.isPlaying() } }
        val (favourite, playingIcon) = icon(R.id.playerFavorite) to icon(R.id.miniPlayerPlay)
        tap(root.findViewById(R.id.playerFavorite))
        tap(root.findViewWithTag("PLAY"))
        root.drawing { icon(R.id.playerFavorite) != favourite && icon(R.id.miniPlayerPlay) != playingIcon }
        root.findViewById<View>(R.id.speedContainer).performClick()
        patiently { "All stories, no limits" in root.rootView.texts() }
        root.rootView.findViewById<View>(R.id.premiumClose).performClick()
        patiently { "All stories, no limits" !in root.rootView.texts() }
        root.findViewById<View>(R.id.snooze).performClick()
        patiently { "All stories, no limits" in root.rootView.texts() }
        assertEquals("s5", playing())
    }
}
