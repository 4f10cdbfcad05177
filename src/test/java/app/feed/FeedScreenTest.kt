package app.feed

import app.start.StartedAppTest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import app.banner.ui.SizedAdapter
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.fenrania.mobile.feature.mainscreen.R
import app.fenrania.mobile.feature.mainscreen.ui.MainActivity
import app.start.clickText
import app.start.signInByEmail
import app.start.tap
import app.start.texts
import app.start.wholeInWindow
import app.story.model.Story
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.backend.BackendStub

/** The feed's list, laid out tall enough to hold all of it, as scrolling through it shows it. */
private fun Activity.feed(): RecyclerView = findViewById<RecyclerView>(R.id.recycler).apply {
    measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 320, 8000)
}

/** Home, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FrameDelayShadow::class])
class FeedScreenTest : StartedAppTest() {
    private fun View.shown(text: String): View = if (this is TextView && isShown && this.text.toString() == text) this
        else (this as ViewGroup).let { g -> (0 until g.childCount).firstNotNullOf { runCatching { g.getChildAt(it).shown(text) }.getOrNull() } }

    /**
     * A finger's tap on the shown [text] in the feed, as a user's: the list, laid out at its own height, is scrolled until the
     * text shows whole in it (a card laid out below it is let go at the next frame, and a tap on it with it), then the window
     * hands the tap to the view that takes it (a card's overlay, a header's label).
     */
    private fun Activity.tapInFeed(text: String) {
        val list = findViewById<RecyclerView>(R.id.recycler).apply { requestLayout() }
        fun whole() = runCatching { list.shown(text) }.getOrNull()
            ?.takeIf { v -> !list.isLayoutRequested && v.wholeInWindow() }
        idleUntil { whole() != null || false.also { if (!list.isLayoutRequested) list.scrollBy(0, list.height / 2) } }
        tap(whole()!!)
    }

    /** The card that shows [title]. */
    private fun RecyclerView.card(title: String): View = findContainingItemView(shown(title))!!

    /** The sizes (list or grid) the feed gives its stories. */
    private fun RecyclerView.storySizes() = (adapter as MultiTypeAdapter).let { a ->
        (0 until a.itemCount).map(a::getItem).filterIsInstance<SizedAdapter.SizedModel>().filter { it.parcel is Story }.map { it.type }.toSet()
    }

    @Test
    fun `the feed shows collections, categories, authors, then stories, the welcome dialog opens on the first start only, a card opens its page, show all opens a group's list`() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The dialog shows its texts as the frames draw it.
        idleUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.texts()?.contains("Welcome") == true }
        ShadowDialog.getLatestDialog().window!!.decorView.clickText("Later")
        // Each section comes with its own answer: the stories can be there while the collections still load.
        idleUntil { first.get().feed().texts().containsAll(listOf("Best of autumn", "Fairy tales", "Anna Lind", "Paper Boats")) }
        val texts = first.get().feed().texts()
        val sections = listOf("Collections", "Categories", "Authors", "Stories").map(texts::indexOf)
        assertTrue("$texts", sections.first() >= 0 && sections == sections.sorted())

        first.get().tapInFeed("Best of autumn")
        idleUntil { "Favourites of the season." in first.get().window.decorView.texts() }
        @Suppress("DEPRECATION") first.get().onBackPressed()
        // Home again, as a user sees it: the page has gone (the feed stays under a page, so its texts are there all along).
        idleUntil { "Favourites of the season." !in first.get().window.decorView.texts() && "Show all" in first.get().feed().texts() }
        first.get().tapInFeed("Show all")
        idleUntil { "Short and sweet" in first.get().window.decorView.texts() && "Categories" !in first.get().window.decorView.texts() }
        first.pause().stop().destroy()

        val dialogs = ShadowDialog.getShownDialogs().size
        val second = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { "Best of autumn" in second.get().window.decorView.texts() }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun `a story's favourite toggle marks it with a message, the menu shows favourites only, opens the filters and switches list and grid for the next start too, a story's play icon plays it, a promo is counted and its link opened`() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = first.get()
        activity.signInByEmail(backend)
        idleUntil { "Paper Boats" in activity.feed().texts() }

        // A story's play icon plays the loaded stories from that one: the player shows it.
        activity.feed().card("The Lighthouse Keeper").findViewById<View>(R.id.imageIcon).performClick()
        idleUntil { activity.findViewById<TextView>(R.id.playerTitle).text.toString() == "The Lighthouse Keeper" }
        activity.feed().card("Desert Caravan").findViewById<View>(R.id.rightIcon).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast()?.toString()?.trim() == "Added to favourites" }

        // The stories' menu: favourites, filters, list or grid.
        fun menu(i: Int) = generateSequence(activity.feed().all(R.id.internalDelegateActionImage)[i]) { it.parent as View }.first(View::hasOnClickListeners)
        menu(0).performClick()
        idleUntil { activity.feed().texts().let { "Desert Caravan" in it && "Paper Boats" !in it } }
        menu(0).performClick()
        idleUntil { "Paper Boats" in activity.feed().texts() }
        val sizes = activity.feed().storySizes()
        menu(2).performClick()
        idleUntil { activity.feed().storySizes().let { it.isNotEmpty() && it != sizes } }
        val switched = activity.feed().storySizes()


        menu(1).performClick()
        idleUntil { "Sort" in activity.window.decorView.texts() }
        @Suppress("DEPRECATION") activity.onBackPressed()
        idleUntil { activity.findViewById<View>(R.id.recycler) != null && "New: The Silent Forest" in activity.feed().texts() }
        activity.tapInFeed("New: The Silent Forest")
        idleUntil { synchronized(backend.analytics) { backend.analytics.isNotEmpty() } }
        assertEquals("sampleapp://content/story/the-silent-forest", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(synchronized(backend.analytics) { backend.analytics.toString() }.contains("m1"))
        first.pause().stop().destroy()

        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { second.findViewById<View>(R.id.recycler) != null && "Paper Boats" in second.feed().texts() }
        assertNotEquals(sizes, switched)
        assertEquals(switched, second.feed().storySizes())
    }

    private fun View.all(id: Int): List<View> = (if (this.id == id && isShown) listOf(this) else emptyList()) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(id) } } ?: emptyList())
}

/** Home when the backend does not answer at the start: the app is pointed at a port where nothing listens yet. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FrameDelayShadow::class])
class FeedOfflineTest {
    companion object {
        private val port = java.net.ServerSocket(0).use { it.localPort }

        @JvmStatic
        @BeforeClass
        fun away() {
            System.setProperty("app.baseUrl", "http://127.0.0.1:$port/v1/")
        }
    }

    @Test
    fun `with the backend away each section shows its own error, and a section's retry loads that section once it answers`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().window!!.decorView.clickText("Later")
        val feed = { activity.feed().texts() }
        // The sections' error items, by the command their retry sends (COLLECTIONS_ERROR, ...).
        val errors = { (activity.feed().adapter as MultiTypeAdapter).let { a -> (0 until a.itemCount).map { a.getItem(it).toString() }.filter { "_ERROR" in it } } }
        idleUntil { errors().size >= 3 }
        val back = BackendStub(port).start()
        try {
            activity.feed().clickText("Retry")
            idleUntil { "Best of autumn" in feed() }
            assertTrue(errors().none { "COLLECTIONS_ERROR" in it } && errors().isNotEmpty())
        } finally { back.stop() }
    }
}
