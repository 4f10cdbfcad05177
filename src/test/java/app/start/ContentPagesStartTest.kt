/*
 * Opens story, author, category and collection pages through content links sent to a set-up
 * MainActivity after sign-in, and checks their texts, dialogs, opened links, backend effects and
 * what the app player plays. The helpers find shown views by resource-id name, tap texts compared
 * after filtering out icon characters, scroll every shown list until a text is whole in the
 * window, and read the next started activity's data as the opened address. backend.failing is
 * cleared after each test, so a failure set by one test doesn't reach the next.
 */
package app.start

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.details.FrameDelayShadow
import app.details.all
import app.fenrania.mobile.feature.mainscreen.ui.MainActivity
import app.resources.R.drawable as Icons
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Story, author and collection pages, the rate dialog and the report, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FrameDelayShadow::class])
class ContentPagesStartTest : StartedAppTest() {
    /** The shown views with the id named [name] (the N-th of them: [n]). */
    private fun View.byId(name: String, n: Int = 1) = views().filter { it.isShown && it.id == resources.getIdentifier(name, "id", context.packageName) }[n - 1]

    /** Taps the shown text whose letters and digits read [text] (icons and spaces aside). */
    private fun View.tapText(text: String) =
        tap(views().first { it.isShown && it is TextView && it.text.toString().filter { c -> c.isLetterOrDigit() || c == ' ' || c == '.' }.trim() == text })

    /** The address of the link the app opened. */
    private fun opened(activity: android.app.Activity): String {
        // peekNextStartedActivity leaves the intent queued; nextStartedActivity then takes it off,
        // so each opened() call reads a new launch.
        patiently { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity.data.toString()
    }

    /**
     * Null when no dialog exists or the latest one is no longer showing, so polls can wait for a
     * dialog to appear.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    private fun story(id: String) = page("story/$id")

    /** The content page of the link sampleapp://content/[path], after a sign-in. */
    private fun page(path: String) = Robolectric.buildActivity(MainActivity::class.java).setup().also { c ->
        c.get().signInByEmail(backend)
        // newIntent delivers the VIEW intent to the already set-up activity, so the page opens
        // after the sign-in in the same activity.
        c.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("sampleapp://content/$path")))
    }

    /** Scrolls the page's lists half a screen down until [text] stands whole in the window (spaces around it aside). */
    private fun View.scrollTo(text: String) = patiently {
        // The false.also branch scrolls each shown list down by half its height and still yields
        // false, so patiently polls again; a list 800 px tall moves 400 px per poll until the text
        // stands whole in the window.
        views().any { it is TextView && it.isShown && it.text.toString().trim() == text && it.wholeInWindow() } ||
            false.also { views().filter { it is RecyclerView && it.isShown }.forEach { it.scrollBy(0, it.height / 2) } }
    }

    @After
    fun answer() = backend.failing.clear()

    @Test
    fun `a story's page, the legal sheet of the story opens its link and its contact address, the rating chip opens the rate dialog, a rating reaches the backend`() {
        val c = story("the-lighthouse-keeper")
        val page = c.get().window.decorView
        // The two trailing spaces are part of the text as the page gives it, so the match is
        // exact.
        patiently { "Show more  " in page.texts() }

        // n = 2 selects the second of the shown matches in views() order.
        page.byId("internalDelegateActionImage", 2).performClick() // the toolbar's more
        patiently { dialog()?.texts()?.contains("Rights") == true }
        // On the dialog's decor view byId takes the first shown row title.
        assertEquals("Rights", (dialog()!!.byId("internalDelegateRowTitle") as TextView).text.toString()) // the item's title heads its row
        dialog()!!.clickText("Published with the author's permission.")
        assertEquals("https://legal.example/rights", opened(c.get()))
        // The Contacts text carries exactly one clickable span, and single() fails if there are
        // more.
        val contacts = dialog()!!.views().filterIsInstance<TextView>().first { "Contacts" in it.text.toString() }
        (contacts.text as Spanned).getSpans(0, contacts.text.length, ClickableSpan::class.java).single().onClick(contacts) // its contact address
        assertEquals("mailto:support@company.example", opened(c.get()))
        // The legal sheet is dismissed so the dialog found next is the rate dialog.
        ShadowDialog.getLatestDialog().dismiss()

        // tapText keeps dots, so 4.8 survives the filter and matches the chip.
        page.tapText("4.8") // the rating chip
        patiently { dialog()?.all(RatingBar::class.java)?.isNotEmpty() == true }
        val stars = dialog()!!.all(RatingBar::class.java).single()
        // The listener is called directly with fromUser = true, so the app handles 4 as a rating
        // the user chose.
        stars.onRatingBarChangeListener.onRatingChanged(stars, 4f, true)
        patiently { dialog()!!.texts().contains("Your rating: 4") }
        dialog()!!.clickText("Rate")
        patiently { ShadowToast.getTextOfLatestToast()?.toString()?.contains("your rating is sent") == true }
        // s1 is the id under which the backend holds this story; the map must hold exactly one
        // rating, 4.
        assertEquals(4, backend.ratingOf("story", "s1").values.single())
    }

    @Test
    fun `a story's text track opens the reader with the story's text`() {
        val c = story("the-lighthouse-keeper")
        val page = c.get().window.decorView
        page.scrollTo("4 min")
        page.tapText("4 min") // the text track's row
        // The reader's text is longer than the phrase, so a substring is looked for.
        patiently { page.texts().any { "page after page" in it } }
    }

    @Test
    fun `a collection's page, nothing downloaded shows the plain download icon, download all asks first, then without premium shows the promo`() {
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        c.get().signInByEmail(backend)
        val root = c.get().window.decorView
        // The collection is opened from Home's feed, not through a link.
        root.tapText("Best of autumn")
        patiently { "Favourites of the season." in root.texts() }
        root.scrollTo("The Silent Forest")
        // startsWith is used because the two-author line goes on after "etc.".
        assertTrue(root.texts().any { it.startsWith("Anna Lind, etc.") }) // a story of two authors

        // Download all acts on the stories once they have come: a tap before that does nothing, so it is tapped again.
        patiently { if (dialog() == null) root.byId("downloadStateView").performClick(); dialog()?.texts()?.contains("Download") == true }
        // The icon is read after the dialog opened, so it reflects the collection's state once its
        // stories came.
        assertEquals(Icons.downloadIcon, root.byId("downloadStateView").downloadButtonIcon()) // none of its stories was ever downloaded
        dialog()!!.clickText("Download")
        patiently { dialog()?.texts()?.contains("All stories, no limits") == true }
    }

    @Test
    fun `an author's page counts the author's stories, its social link opens`() {
        val c = story("the-lighthouse-keeper")
        // The author link goes to the same activity that showed the story.
        c.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("sampleapp://content/author/a1")))
        val root = c.get().window.decorView
        // The count and the follower figure are matched with their exact spacing.
        patiently { "2 stories  •    1.2K" in root.texts() }
        root.tapText("YouTube")
        assertEquals("https://youtube.example/anna", opened(c.get()))
    }

    @Test
    fun `a story's second audio track, its play plays that track`() {
        val page = story("northern-lights").get().window.decorView
        page.scrollTo("14 min")
        page.playRow("14 min")
        // currentAudioItem is called inside runBlocking on each poll; ta-s2-b is the id of the
        // second track expected to play.
        patiently { runBlocking { appPlayer().currentAudioItem()?.id } == "ta-s2-b" }
    }

    @Test
    fun `a similar story's play on a story's page plays that story`() {
        val page = story("the-lighthouse-keeper").get().window.decorView
        page.scrollTo("Similar stories")
        patiently { page.views().any { it is TextView && it.isShown && it.text.toString().trim() == "The Silent Forest" } } // its carousel may show it in part
        page.playRow("The Silent Forest")
        patiently { runBlocking { appPlayer().currentAudioItem()?.storyId } == "s4" }
    }

    /** Taps the play icon of the shown row that reads [text]. */
    private fun View.playRow(text: String) {
        // The first shown TextView with the row's text is the starting point.
        var row = views().first { it is TextView && it.isShown && it.text.toString().trim() == text }
        // The climb stops at the first ancestor that holds a shown imageIcon, which is the row
        // that owns both the text and its play icon.
        while (row.views().none { it.isShown && it.id == resources.getIdentifier("imageIcon", "id", context.packageName) }) row = row.parent as View
        row.byId("imageIcon").performClick()
    }

    @Test
    fun `an author's and a category's links by slug show them and their stories`() {
        // The author is reached by slug rather than by id.
        val c = page("author/anna-lind")
        val root = c.get().window.decorView
        patiently { "2 stories  •    1.2K" in root.texts() }
        root.scrollTo("The Silent Forest")
        // The category link is sent to the same activity, and its page replaces the author's.
        c.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("sampleapp://content/category/adventure")))
        patiently { "Journeys and quests." in root.texts() }
        root.scrollTo("Desert Caravan")
    }

    @Test
    fun `stories that the backend fails to give show the error, its retry shows them once it answers`() {
        // Entries name a method and a path; with this one the stories request of the page fails.
        backend.failing += "POST content/stories"
        val root = page("author/a2").get().window.decorView
        root.scrollTo("Something went wrong")
        // The failure is cleared before Retry so the retry gets an answer.
        backend.failing.clear()
        root.clickText("Retry")
        root.scrollTo("Paper Boats")
    }

    @Test
    fun `favourites only with none shows the empty state, its show all brings the stories back`() {
        val root = page("author/a2").get().window.decorView
        root.scrollTo("Paper Boats")
        // byId takes the first shown internalDelegateActionImage, which here is the stories
        // header's action.
        root.byId("internalDelegateActionImage").performClick() // the stories header's favourites
        root.scrollTo("No favorites yet")
        root.clickText("Show all")
        root.scrollTo("Paper Boats")
    }
}
