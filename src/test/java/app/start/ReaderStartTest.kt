package app.start

import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.fenrania.mobile.feature.mainscreen.ui.MainActivity
import app.fenrania.mobile.feature.reader.R
import app.fenrania.mobile.feature.reader.ui.ReaderFragment
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The reader as a signed-in user reaches it from the start: a story page's text track. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FrameDelayShadow::class])
class ReaderStartTest : StartedAppTest() {
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private fun View.textViews(): List<TextView> = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).textViews() }
        else listOfNotNull((this as? TextView)?.takeIf { it.isShown })

    private lateinit var activity: MainActivity

    /** Signs in and opens a story's page by its link (The Lighthouse Keeper's unless [slug] names another). */
    private fun openStoryPage(slug: String = "the-lighthouse-keeper") {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        activity.signInByEmail(backend)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("sampleapp://content/story/$slug")))
    }

    /** A tap on the story page's text track; the reader's view. */
    private fun openReader(title: String = "The Lighthouse Keeper"): View {
        val root = activity.window.decorView
        // The page is scrolled until the track's row stands whole under its header.
        fun track() = root.textViews().firstOrNull { "4 min" in it.text && it.wholeInWindow() }
        patiently { activity.supportFragmentManager.all().none { it is ReaderFragment } && track() != null || false.also { root.findViewById<RecyclerView>(R.id.recyclerView)?.scrollBy(0, 100) } }
        // A finger's tap on the track's row, as the window hands it on.
        val xy = IntArray(2).also(track()!!::getLocationInWindow)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { root.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, xy[0] + 5f, xy[1] + 5f, 0)) }
        fun reader() = activity.supportFragmentManager.all().firstOrNull { it is ReaderFragment && it.isResumed }?.view
        patiently { reader()?.texts()?.let { title in it && it.any { t -> t.startsWith("Once upon a time") } } == true }
        return reader()!!
    }

    private fun View.openMenu() {
        allViews().last { it.id == app.ui.R.id.internalDelegateActionImage && it.isShown }.performClick()
        patiently { ShadowDialog.getLatestDialog()?.window?.decorView?.texts()?.contains("Report a problem") == true }
    }

    private fun analytics() = backend.analytics.map { e -> listOf("source", "event_type", "content_id").map { e[it]!!.jsonPrimitive.content } }

    @Test
    fun `a story's text track opens the reader with header, title and full text, its tabs' words, a tap hides the bars, start and finish reach the backend`() {
        openStoryPage()
        val reader = openReader()
        assertEquals(listOf("Share", "Rate", "Settings"), reader.findViewById<View>(R.id.bottomBar).texts())
        // The text and the header come with their own answers.
        patiently { reader.texts().let { t -> t.any { it.startsWith("Once upon a time, the lighthouse keeper began.") && "went to sleep until the evening." in it } && t.any { it.startsWith("Anna Lind") && it.endsWith("4 min") } } }
        patiently { listOf("reader", "start", "tt-s1") in analytics() }

        val toolbar = reader.findViewById<View>(R.id.toolbar)
        reader.textViews().first { it.text.startsWith("Once upon a time") }.performClick()
        idleUntil { toolbar.translationY < 0 }
        // Read down to the end: the bars move away, and the finish goes to the backend.
        val list = reader.findViewById<RecyclerView>(R.id.recyclerView)
        patiently { list.scrollBy(0, list.height); listOf("reader", "finish", "tt-s1") in analytics() }
        assertTrue(listOf("reader", "start", "tt-s1") in analytics())
    }

    @Test
    fun `without premium a premium story's text shows its preview, the full text being closed`() {
        openStoryPage("the-silent-forest")
        val reader = openReader("The Silent Forest")
        assertTrue("Once upon a time, the silent forest began." in reader.texts())
    }

    @Test
    fun `without premium the settings' font step opens the paywall, the menu marks the text read, as the next opening shows`() {
        openStoryPage()
        val reader = openReader()
        // The settings open once the reader has its presets: a tap before that does nothing, so it is tapped again.
        patiently {
            if (ShadowDialog.getLatestDialog()?.isShowing != true) reader.findViewWithTag<View>("TAB_ID_SETTINGS").performClick()
            ShadowDialog.getLatestDialog()?.window?.decorView?.texts()?.contains("Serif") == true
        }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        dialog.allViews().last { it.id == app.ui.R.id.internalDelegateStepperImage }.performClick()
        patiently { ShadowDialog.getLatestDialog()?.window?.decorView?.texts()?.contains("All stories, no limits") == true }
        // The back key closes the paywall (its window takes it, as on a phone).
        @Suppress("DEPRECATION") ShadowDialog.getLatestDialog().onBackPressed()
        patiently { activity.supportFragmentManager.all().none { it is DialogFragment } }

        reader.openMenu()
        ShadowDialog.getLatestDialog().window!!.decorView.clickText("Mark as read")
        patiently { ShadowToast.getTextOfLatestToast() == "Marked as read" }
        @Suppress("DEPRECATION") activity.onBackPressed()
        // The reopened reader shows the stored text and asks the backend again: a track answer asked for before the mark can
        // land after it and hold the old state until the new answer, so the menu is opened again until it shows the mark.
        val again = openReader()
        patiently {
            again.openMenu()
            ("Mark as unread" in ShadowDialog.getLatestDialog().window!!.decorView.texts()).also { marked ->
                @Suppress("DEPRECATION") if (!marked) ShadowDialog.getLatestDialog().onBackPressed()
            }
        }
    }

    private fun View.allViews(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())
}
