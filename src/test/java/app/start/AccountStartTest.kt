/*
 * Runs MainActivity under Robolectric against the test's backend object and checks the Account
 * tab's rows, switches, sign-in, linking and deletion flows. Helpers find the showing dialog and
 * reach the tab either signed in by e-mail or signed out after the welcome dialog. Others scroll
 * lists until a row shows, fill a provider's account picker, and carry a Google chooser's result
 * back to the activity by hand. Robolectric does not run the activities the app starts, so tests
 * read the next started intent, and a restart is checked by building a new MainActivity from that
 * intent.
 */
package app.start

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.fenrania.mobile.feature.mainscreen.R
import app.fenrania.mobile.feature.mainscreen.ui.MainActivity
import com.google.android.gms.auth.api.identity.AccountChooserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Account tab and what opens from it, from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FrameDelayShadow::class])
class AccountStartTest : StartedAppTest() {
    /**
     * Decor view of the most recent dialog only while it is showing, else null, so a wait on it
     * also notices a dialog that has closed.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    /** The Account tab of a user signed in by e-mail as [email]. */
    private fun signedIn(email: String): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.signInByEmail(backend, email)
        // The tab is found by its tag, not its label.
        activity.window.decorView.findViewWithTag<View>("TAB_ID_ACCOUNT").performClick()
        // The tab is ready once its Change link shows; the sign-out and linking tests use that
        // link.
        patiently { "Change" in activity.window.decorView.texts() }
        return activity
    }

    /** The Account tab of a first start whose welcome dialog was put off with "Later". */
    private fun signedOut(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        idleUntil { dialog()?.texts()?.contains("Later") == true }
        dialog()!!.clickLink("Later")
        // Home shows the backend's content first, as a user sees it: the device's user is made on the app's first answer.
        patiently { "Best of autumn" in root.texts() }
        root.findViewWithTag<View>("TAB_ID_ACCOUNT").performClick()
        patiently { "You are not signed in" in root.texts() }
        return activity
    }

    /** Scrolls the shown list until [text] shows, then taps it. */
    private fun View.open(text: String) {
        // Collects every shown RecyclerView in the subtree, depth first.
        fun lists(v: View): List<RecyclerView> = listOfNotNull((v as? RecyclerView)?.takeIf { it.isShown }) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList())
        // While the text is missing, each check scrolls every shown list down by 300 pixels and
        // returns false, so the lists keep moving until the text appears.
        idleUntil { text in texts() || false.also { lists(this).forEach { it.scrollBy(0, 300) } } }
        clickText(text)
    }

    @Test
    fun `each settings row of the Account tab opens its screen`() {
        val activity = signedIn("rows@example.com")
        val root = activity.window.decorView
        // Each row is paired with a text that only its screen shows.
        for ((row, shown) in listOf("Notifications" to "Push notifications", "Advanced settings" to "Remember filter choice",
            "Download settings" to "Download over Wi-Fi only", "About app" to "Write to us")) {
            root.open(row)
            patiently { shown in root.texts() }
            // Back returns to the tab. Waiting for the text to leave keeps the next row from being
            // looked for on the old screen.
            @Suppress("DEPRECATION") activity.onBackPressed()
            idleUntil { shown !in root.texts() }
        }
        root.open("Rate app")
        var opened: Intent? = null
        // Rate app starts an outside activity; the loop takes the first started intent and keeps
        // it.
        patiently { shadowOf(activity).nextStartedActivity?.also { opened = it } != null }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
    }

    @Test
    fun `a notification channel's switch and an advanced setting's switch are kept on the backend`() {
        val activity = signedIn("switches@example.com")
        val root = activity.window.decorView
        // The backend's record for the user, read after each tap to see what the app saved.
        val user = backend.userByEmail("switches@example.com")
        root.open("Notifications")
        patiently { "News by email" in root.texts() }
        root.clickText("News by email")
        // The switch counts as saved once any channel on the backend is on.
        patiently { user.channels.values.contains(true) }
        @Suppress("DEPRECATION") activity.onBackPressed()
        root.open("Advanced settings")
        patiently { "Remember filter choice" in root.texts() }
        root.open("Remember filters")
        // Remember filters turns filter_remember_choice off on the backend.
        patiently { user.settings["filter_remember_choice"]?.toString() == "false" }
    }

    @Test
    fun `sign out asks first, then the app starts again on Home with no user and no local data kept`() {
        val activity = signedIn("leaving@example.com")
        activity.window.decorView.clickText("Change")
        patiently { "Sign in with" in activity.window.decorView.texts() }
        // Sign out is further down the sign-in screen, so open scrolls to it.
        activity.window.decorView.open("Sign out")
        idleUntil { dialog()?.texts()?.contains("Sign out?") == true }
        dialog()!!.clickText("Sign out")
        var restart: Intent? = null
        patiently { shadowOf(activity).nextStartedActivity?.also { restart = it } != null }
        assertTrue(activity.isFinishing)
        // The restarted app is a new MainActivity built from the intent the old one started before
        // finishing.
        val again = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        val root = again.window.decorView
        // The app's preferences were emptied: the welcome dialog of a first start, and no tokens of the old user.
        idleUntil { dialog()?.texts()?.contains("Later") == true }
        dialog()!!.clickLink("Later")
        patiently { "Best of autumn" in root.texts() }
        root.findViewWithTag<View>("TAB_ID_ACCOUNT").performClick()
        // The tab shows signed out, so the old user is gone.
        patiently { "You are not signed in" in root.texts() }
    }

    @Test
    fun `a wrong address and a wrong code are refused with their messages`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        // The welcome dialog's E-mail choice opens the e-mail form.
        idleUntil { dialog()?.texts()?.contains("E-mail") == true }
        dialog()!!.clickText("E-mail")
        idleUntil { root.findViewById<EditText>(R.id.editText)?.isShown == true }
        assertTrue(root.texts().containsAll(listOf("Google", "VK", "Facebook"))) // the other sign-ins' words
        // The same field takes the malformed text, then the real address, then the code.
        root.findViewById<EditText>(R.id.editText).setText("not-an-address")
        idleUntil { "Get code" in root.texts() }
        root.clickText("Get code")
        patiently { "Incorrect email" in root.texts() }
        root.findViewById<EditText>(R.id.editText).setText("code@example.com")
        root.clickText("Get code")
        // Waits until the backend has sent a code to the address and the form offers Continue.
        patiently { backend.lastCode("code@example.com") != null && "Continue" in root.texts() }
        // A new code may be asked for once the countdown, in seconds, has run out.
        assertTrue(root.texts().toString(), root.texts().any { it.matches(Regex("Send the code again in \\d+ s")) })
        // Types whichever of 000000 and 111111 differs from the code sent, so the entry cannot
        // match.
        root.findViewById<EditText>(R.id.editText).setText(if (backend.lastCode("code@example.com") == "000000") "111111" else "000000")
        patiently { "Wrong code" in root.texts() }
    }

    @Test
    fun `linking a VK account that another user owns is refused with the conflict dialog`() {
        // The VK account is tied to another user before this user signs in.
        backend.linkElsewhere("vk", "taken@example.com")
        val activity = signedIn("linker@example.com")
        val root = activity.window.decorView
        root.clickText("Change")
        patiently { "VK" in root.texts() }
        root.clickText("VK")
        pickAccount("VK", "taken@example.com")
        patiently { dialog()?.texts()?.contains("This sign-in method is already linked to another account") == true }
        // After the refusal, the user's own record has no VK link.
        assertTrue(backend.userByEmail("linker@example.com").linked["vk"] == null)
    }

    /** Types [account] into the sign-in stand-in's account picker and continues. */
    private fun pickAccount(provider: String, account: String) {
        idleUntil { dialog()?.texts()?.contains("Sign in with $provider") == true }
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Finds the first EditText in the picker's views, depth first.
        fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        edit(picker.window!!.decorView)!!.setText(account)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun `Facebook from the welcome dialog signs in with the account picked in its stand-in`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        idleUntil { dialog()?.texts()?.contains("Facebook") == true }
        dialog()!!.clickText("Facebook")
        pickAccount("Facebook", "fb@example.com")
        // The sign-in dialog closes once signed in (the picker's own dialog, the latest, closed at once).
        patiently { ShadowDialog.getShownDialogs().none { it.isShowing } && "Best of autumn" in root.texts() }
        root.findViewWithTag<View>("TAB_ID_ACCOUNT").performClick()
        // The tab shows the provider in capitals, followed by the picked account.
        patiently { "FACEBOOK fb@example.com" in root.texts() }
    }

    @Test
    fun `delete data while signed out asks first, deletes the device's user on the backend, says so and starts again`() {
        val activity = signedOut()
        val root = activity.window.decorView
        root.open("Delete data")
        idleUntil { dialog()?.texts()?.contains("Delete all your data?") == true }
        val users = backend.userIds()
        dialog()!!.clickText("Delete")
        patiently { ShadowToast.getTextOfLatestToast() == "Your data has been deleted" }
        // The difference of the id sets counts only the users removed, so a user made at the
        // restart does not change the result.
        assertEquals(1, (users - backend.userIds()).size) // the device's user; the app may make a new one as it starts again
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `with notifications off, the notification settings show the banner, whose tap asks for the permission`() {
        // Notifications are turned off before the activity starts.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val activity = signedIn("banner@example.com")
        val root = activity.window.decorView
        root.open("Notifications")
        patiently { "Turn on notifications" in root.texts() }
        val before = shadowOf(activity).lastRequestedPermission
        root.clickText("Turn on notifications")
        // Compared by reference, so a new request counts even if it names the same permission.
        patiently { shadowOf(activity).lastRequestedPermission !== before }
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun `signed out, the unsafe switch needs a user, so it opens the sign-in dialog's login form, which Later closes`() {
        val activity = signedOut()
        val root = activity.window.decorView
        root.open("Unsafe setting")
        // The login form's title, prompt, e-mail choice and Later must all show in the same
        // dialog.
        patiently { dialog()?.texts()?.containsAll(listOf("Sign in", "Sign in to keep your stories on all devices", "E-mail", "Later")) == true }
        dialog()!!.clickLink("Later")
        // dialog() is null once the latest dialog is no longer showing.
        idleUntil { dialog() == null }
    }

    /** The phone's part for the Google stand-in's account chooser that [this] started for its result: it runs, [account] is
     * picked in it, and its result goes back to the activity. */
    private fun MainActivity.chooseGoogle(account: String) {
        // Waits until the activity has launched an IntentSender for a result and has a started
        // activity queued.
        idleUntil { shadowOf(this).lastIntentSenderRequest != null && shadowOf(this).peekNextStartedActivity() != null }
        // Builds the chooser from the queued intent, which takes that intent off the queue.
        val chooser = Robolectric.buildActivity(AccountChooserActivity::class.java, shadowOf(this).nextStartedActivity).setup().get()
        pickAccount("Google", account)
        idleUntil { chooser.isFinishing }
        // Robolectric does not deliver the finished chooser's result on its own, so its result
        // code and intent are dispatched here under the request code of the last IntentSender
        // request.
        activityResultRegistry.dispatchResult(shadowOf(this).lastIntentSenderRequest.requestCode, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
    }

    @Test
    fun `Google from the welcome dialog signs in with the account picked in its stand-in's chooser`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        idleUntil { dialog()?.texts()?.contains("Google") == true }
        dialog()!!.clickText("Google")
        activity.chooseGoogle("g@example.com")
        patiently { ShadowDialog.getShownDialogs().none { it.isShowing } }
        root.findViewWithTag<View>("TAB_ID_ACCOUNT").performClick()
        patiently { "GOOGLE g@example.com" in root.texts() }
    }

    @Test
    fun `Google signs in on a second try after its chooser was left without an account`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        idleUntil { dialog()?.texts()?.contains("Google") == true }
        dialog()!!.clickText("Google")
        activity.chooseGoogle("")
        // The welcome dialog stays, under the chooser's picker that closed.
        fun welcome() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "Google" in it.window!!.decorView.texts() }
        // Looks for the last showing dialog that still offers Google.
        idleUntil { welcome() != null }
        // The second try starts from that same welcome dialog.
        welcome()!!.window!!.decorView.clickText("Google")
        activity.chooseGoogle("g2@example.com")
        patiently { ShadowDialog.getShownDialogs().none { it.isShowing } }
        root.findViewWithTag<View>("TAB_ID_ACCOUNT").performClick()
        patiently { "GOOGLE g2@example.com" in root.texts() }
    }

    @Test
    fun `a Google account is linked through its chooser, then unlinked after its dialog`() {
        val activity = signedIn("both@example.com")
        val root = activity.window.decorView
        val user = backend.userByEmail("both@example.com")
        root.clickText("Change")
        patiently { "Google" in root.texts() }
        root.clickText("Google")
        activity.chooseGoogle("gl@example.com")
        // The linked address shows on the screen once the link is made.
        patiently { "gl@example.com" in root.texts() }
        assertEquals("gl@example.com", user.linked["google"])
        // Tapping the linked address opens its unlink dialog.
        root.clickText("gl@example.com")
        idleUntil { dialog()?.texts()?.contains("Unlink account?") == true }
        dialog()!!.clickText("Unlink")
        // Once unlinked, the address disappears and the plain Google choice comes back.
        patiently { "gl@example.com" !in root.texts() && "Google" in root.texts() }
        assertEquals(null, user.linked["google"])
    }

    @Test
    fun `delete account asks first, then the backend's user is gone and the app starts again`() {
        val activity = signedIn("gone@example.com")
        val root = activity.window.decorView
        root.clickText("Change")
        patiently { "Sign in with" in root.texts() }
        root.open("Delete account")
        idleUntil { dialog()?.texts()?.contains("Delete account?") == true }
        dialog()!!.clickText("Delete")
        // The wait ends when userByEmail fails for the address.
        patiently { runCatching { backend.userByEmail("gone@example.com") }.isFailure }
        var restart: Intent? = null
        patiently { shadowOf(activity).nextStartedActivity?.also { restart = it } != null }
        // The restart opens a new MainActivity, named in the intent's component.
        assertEquals(MainActivity::class.java.name, restart!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `About's social icons show with their words, and a tap on one opens its link`() {
        val activity = signedIn("social@example.com")
        val root = activity.window.decorView
        root.open("About app")
        patiently { "Write to us" in root.texts() }
        val vk = root.findViewById<View>(R.id.vk)
        // The VK icon must have been laid out with a size, and the words of all three networks
        // must show.
        assertTrue(vk.isShown && vk.width > 0 && vk.height > 0 && root.texts().containsAll(listOf("VK", "Telegram", "Instagram")))
        // A tap before the screen has its links does nothing (the view model drops it), so it is tapped again.
        patiently { shadowOf(activity).peekNextStartedActivity() != null || false.also { vk.performClick() } }
        // The started intent carries VK's link.
        assertEquals("https://vk.example/fenrania", shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun `with an active subscription, delete account's dialog is its variant, which leads to the store's subscription settings`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.signInByEmail(backend, "paid@example.com")
        backend.userByEmail("paid@example.com").premium = true // the test's own call
        val root = activity.window.decorView
        root.findViewWithTag<View>("TAB_ID_ACCOUNT").performClick()
        patiently { "Change" in root.texts() }
        root.clickText("Change")
        // The subscription shows once the app has asked for it again (it asked at the sign-in, before the test's call).
        patiently { "Sign in with" in root.texts() && "Premium subscription" in root.texts() }
        root.open("Delete account")
        idleUntil { dialog()?.texts()?.contains("You have a subscription") == true }
        // The variant dialog's subscription line is clicked as a link; its text is found by how it
        // starts.
        dialog()!!.clickLink(dialog()!!.texts().single { it.startsWith("You have an active subscription.") })
        patiently { shadowOf(activity).peekNextStartedActivity() != null }
        // The started view goes to the store's host, and nothing is deleted on the way.
        assertEquals("play.google.com", shadowOf(activity).nextStartedActivity.data!!.host)
        assertTrue(runCatching { backend.userByEmail("paid@example.com") }.isSuccess) // nothing deleted
    }
}
