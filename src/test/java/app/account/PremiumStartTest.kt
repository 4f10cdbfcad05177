/*
 * Drives the started MainActivity against the backend and billing setup of StartedAppTest. A user
 * signs in by email, and then either opens the paywall through a deep link or switches to the
 * Account tab. Helpers walk the view tree to find text, scroll the paywall list and tap a link
 * span inside a longer text. The tests check a restore with nothing to restore, plan selection
 * with a purchase that is refused, and the subscription state of a free user.
 */
package app.account

import app.start.StartedAppTest
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fenrania.mobile.feature.mainscreen.R
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.fenrania.mobile.feature.mainscreen.ui.MainActivity
import app.start.clickText
import app.start.patiently
import app.start.signInByEmail
import app.start.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The paywall and the subscription state as the started app shows them, with the backend and billing stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FrameDelayShadow::class])
class PremiumStartTest : StartedAppTest() {
    /**
     * Yields the view and then each descendant, depth first, lazily, so a search stops at the
     * first match.
     */
    private fun views(v: View): Sequence<View> = sequenceOf(v) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /**
     * Scrolls by one list height to bring lower rows such as the footer into view; if the screen
     * has no such list, nothing happens.
     */
    private fun View.scrollPaywall() = findViewById<RecyclerView>(R.id.premiumRecycler)?.let { it.scrollBy(0, it.height) }

    /** A tap on the link [part] of a longer text. */
    private fun View.clickLink(part: String) {
        // The first shown TextView whose text contains part is used; the span search that follows
        // expects exactly one ClickableSpan over the first occurrence of part, and single throws
        // otherwise.
        val text = views(this).first { it.isShown && it is TextView && part in it.text.toString() } as TextView
        val at = text.text.indexOf(part)
        (text.text as Spanned).getSpans(at, at + part.length, ClickableSpan::class.java).single().onClick(text)
    }

    @Test
    fun `a restore on the paywall finds nothing, and the user is told so`() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val root = controller.get().window.decorView
        controller.get().signInByEmail(backend)
        // A new view intent with the premium promo deep link opens the paywall in the running
        // activity.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("sampleapp://other/premium/promo")))
        // The footer sits below the plans, so the list is scrolled on each check until the restore
        // and subscribed links are both shown.
        idleUntil { root.scrollPaywall(); "Restore purchases     Already subscribed?" in root.texts() }
        root.clickLink("Restore purchases")
        // The dialog must be showing with its title before its message is checked.
        patiently { ShadowDialog.getLatestDialog()?.isShowing == true && "Nothing to restore" in ShadowDialog.getLatestDialog().window!!.decorView.texts() }
        assertTrue("No purchases were found for this account." in ShadowDialog.getLatestDialog().window!!.decorView.texts())
    }

    @Test
    fun `the store's plans are offered, one is chosen, and its purchase does not go through`() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val root = controller.get().window.decorView
        controller.get().signInByEmail(backend)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("sampleapp://other/premium/promo")))
        idleUntil { root.scrollPaywall(); "$2.99" in root.texts() && "$19.99" in root.texts() }
        // Selection is marked by the activated flag on the price's TextView or one of its parents,
        // so the walk goes up from the view showing that price.
        fun chosen(price: String) = generateSequence(views(root).first { (it as? TextView)?.text?.toString() == price }) { it.parent as? View }.any { it.isActivated }
        root.clickText("$19.99")
        // Choosing $19.99 must also deselect $2.99.
        patiently { chosen("$19.99") && !chosen("$2.99") }
        root.clickText("Subscribe")
        // The purchase is refused, and only a toast reports it.
        patiently { ShadowToast.getTextOfLatestToast() == "The store stand-in takes no payment" }
        // A refused purchase shows no dialog, and the paywall stays on screen.
        assertEquals(null, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
        assertTrue("Restore purchases     Already subscribed?" in root.texts())
    }

    @Test
    fun `the Account tab shows a signed-in user's subscription state from the backend`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        activity.signInByEmail(backend)
        // The Account tab is found by its tag and clicked; its content loads from the backend, so
        // the checks wait for Free.
        root.findViewWithTag<View>("TAB_ID_ACCOUNT").performClick()
        patiently { "Free" in root.texts() }
        assertTrue("Try Premium" in root.texts())
    }
}
