/*
 * Drives the whole app under Robolectric through download scenarios: downloading from a story
 * page, from the player's menu and from the full player, deleting and clearing downloads, changing
 * download settings, a free user meeting the paywall, a disabled story purged at the next start,
 * and a failed audio fetch. The helpers build on each other. onWifi fakes an unmetered connection,
 * and premiumUser starts MainActivity on it, signs in and grants premium on the backend.
 * downloadFromPage then opens story s1 by deep link and drives its download dialog, while
 * playingForPremium starts playback on Home instead. Download states are read from the player's
 * downloads map through state(), and screens are checked by polling the view tree with patiently
 * and idleUntil.
 */
package app.download

import android.app.Notification
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.fenrania.mobile.feature.mainscreen.ui.MainActivity
import app.player.global.GlobalPlayer
import app.start.StartedAppTest
import app.start.appPlayer
import app.start.clickText
import app.start.downloadButtonIcon
import app.start.patiently
import app.start.signInByEmail
import app.start.tap
import app.start.texts
import app.start.views
import download.model.DownloadState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fenrania.R
import app.resources.R.drawable as Icons
import androidx.work.impl.WorkManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Before
import stub.backend.BackendStub
import java.net.URI
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/** Downloads from the app's start; the user's premium is set on the backend stand-in by the test's own call. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FrameDelayShadow::class])
class DownloadsStartTest : StartedAppTest() {
    /**
     * A getter, so appPlayer() is called at each use rather than once when the test instance is
     * built.
     */
    private val player: GlobalPlayer get() = appPlayer()

    /**
     * Takes only the first emission of the downloads map and looks up the track id. A null result
     * means the track has no entry at all, which the delete, clear and purge steps wait for.
     * runBlocking lets it be called from inside the polling lambdas.
     */
    private fun state(track: String) = runBlocking { player.observeDownloads().first()[track] }

    /**
     * Yields null while no dialog exists or the latest one is no longer showing, so a poll through
     * `?.` keeps waiting until a dialog is really up. Callers use `!!` only after such a wait.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    /** WorkManager keeps its instance in static fields, which outlive a test's app: each test's app gets its own. */
    @Before
    fun freshWorkManager() = listOf("sDelegatedInstance", "sDefaultInstance").forEach {
        // The fields are private statics, so they are opened by reflection and set to null.
        // getDeclaredField throws if either name is absent from the WorkManagerImpl in use.
        WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
    }

    /** The device is on Wi-Fi: the download workers' network (unmetered) is there. */
    private fun onWifi() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // INTERNET and VALIDATED make the network count as usable, and NOT_METERED is what
        // separates Wi-Fi from mobile data for a constrained worker.
        val wifi = ShadowNetworkCapabilities.newInstance().also { caps ->
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED, NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
                .forEach(shadowOf(caps)::addCapability)
        }
        // The capabilities are attached to whatever network is active at this moment, so this must
        // run before the activity starts; premiumUser calls it first.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        // The legacy NetworkInfo is set to a connected Wi-Fi as well, for code that still asks the
        // older API.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    /** The app started on Wi-Fi, signed in as [email], with premium set for the user by the test's own call (the Account tab shows it). */
    private fun premiumUser(email: String): ActivityController<MainActivity> {
        onWifi()
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val root = c.get().window.decorView
        // Premium is granted on the backend's record only after sign-in. The next two steps wait
        // until the Account tab shows it, so the app has learned of it before any download is
        // tried.
        c.get().signInByEmail(backend, email)
        backend.userByEmail(email).premium = true
        root.findViewWithTag<View>("TAB_ID_ACCOUNT").performClick()
        patiently { root.texts().any { it.trim() == "Premium" } }
        return c
    }

    /** As [premiumUser], then downloads the story s1 from its page. */
    private fun downloadFromPage(email: String, until: DownloadState = DownloadState.Completed): ActivityController<MainActivity> {
        val c = premiumUser(email)
        val root = c.get().window.decorView
        // newIntent delivers the deep link to the running activity, so the signed-in session and
        // its tabs stay in place.
        c.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("sampleapp://content/story/the-lighthouse-keeper")))
        patiently { "Show more  " in root.texts() }
        // Before any download, a tap on this button opens a dialog offering Download.
        root.findViewById<View>(R.id.downloadStateView).performClick()
        patiently { dialog()?.texts()?.contains("Download") == true }
        dialog()!!.clickText("Download")
        // Waits for the requested end state. With the default, the wait is for Completed; the
        // failure test passes Failed.
        idleUntil { state("ta-s1") == until }
        // For Failed, the expected icon is the plain download icon, meaning the page offers the
        // download again.
        patiently { icon(root) == if (until == DownloadState.Completed) Icons.downloadedIcon else Icons.downloadIcon } // the page shows the outcome
        // The worker ran in the foreground, with its progress notification and a cancel action.
        val foreground = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.first { it.action == "ACTION_START_FOREGROUND" }
        // The notification is the one the service was started with, so its title still carries the
        // starting percentage.
        val progress = foreground.getParcelableExtra("KEY_NOTIFICATION", Notification::class.java)!!
        // Title and action label are compared as one pair. single() fails if the notification has
        // no action or more than one.
        assertEquals("The Lighthouse Keeper \u2014 0%" to "Cancel", progress.extras.getString(Notification.EXTRA_TITLE) to progress.actions.single().title.toString())
        return c
    }

    /** The drawable that the page's download button shows. */
    private fun icon(root: View) = root.findViewById<View>(R.id.downloadStateView).downloadButtonIcon()

    /** The downloaded stories screen, from the Account tab's Downloads row. */
    private fun openDownloads(root: View) {
        root.findViewWithTag<View>("TAB_ID_ACCOUNT").performClick()
        idleUntil { root.findViewById<RecyclerView>(R.id.recyclerView)?.scrollBy(0, 400); "Downloads" in root.texts() }
        root.clickText("Downloads")
    }

    @Test
    fun `a premium user downloads a story's track from its page, finds it by search in the downloads screen, opens it, and plays it without the network`() {
        val c = downloadFromPage("finder@example.com")
        val root = c.get().window.decorView
        // The story page was opened over the Account tab, so Back lands there.
        @Suppress("DEPRECATION") c.get().onBackPressed() // the story's page closes over the Account tab
        openDownloads(root)
        patiently { "The Lighthouse Keeper" in root.texts() }
        // The first shown EditText on the downloads screen is taken as its search field.
        val search = root.views().filterIsInstance<EditText>().first { it.isShown }
        // "zzz" matches no title, so the story must disappear from the list.
        search.setText("zzz")
        patiently { "The Lighthouse Keeper" !in root.texts() }
        // "keeper" is lowercase while the title has "Keeper", so the match has to ignore case.
        search.setText("keeper")
        patiently { "The Lighthouse Keeper" in root.texts() }
        tap(root.views().first { it is TextView && it.isShown && it.text.toString() == "The Lighthouse Keeper" })
        patiently { "Show more  " in root.texts() }
        @Suppress("DEPRECATION") c.get().onBackPressed()
        // Back on the downloads screen, as a user sees it: its list shows the story again.
        patiently { "Show more  " !in root.texts() && root.views().any { it.id == R.id.imageIcon && it.isShown } }
        // Without the network: the device offline, the backend down. It plays from the downloads.
        val port = URI(backend.baseUrl).port
        backend.stop()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Captured before clearing, since activeNetwork has nothing to return once the networks
        // are gone.
        val network = connectivity.activeNetwork
        shadowOf(connectivity).clearAllNetworks()
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Each registered callback hears onLost, as on a real disconnect, so listeners update and
        // do not only see the cleared state on their next query.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network!!) }
        try {
            root.views().first { it.id == R.id.imageIcon && it.isShown }.performClick()
            // Requires the position to pass 500, so s1 must actually be playing and not only
            // selected.
            patiently { runBlocking { player.currentAudioItem()?.storyId == "s1" && player.getPosition().position > 500 } }
        } finally {
            // Restarts the backend whether or not playback passed, and reassigns the shared field
            // to the new instance.
            backend = BackendStub(port).start()
        }
    }

    @Test
    fun `a download is deleted from its page, the download settings are kept on the backend, and clear downloads empties them after its dialog`() {
        val c = downloadFromPage("settings@example.com")
        val root = c.get().window.decorView
        root.findViewById<View>(R.id.downloadStateView).performClick() // downloaded: a tap deletes it
        // Waits until the track's entry is gone, not just marked.
        idleUntil { state("ta-s1") == null }
        patiently { icon(root) == Icons.downloadIcon }
        // Downloads the story again, so the clear step below has something to remove.
        root.findViewById<View>(R.id.downloadStateView).performClick()
        patiently { dialog()?.texts()?.contains("Download") == true }
        dialog()!!.clickText("Download")
        idleUntil { state("ta-s1") == DownloadState.Completed }

        @Suppress("DEPRECATION") c.get().onBackPressed()
        // Each idle pass scrolls the Account list by 400 until the row appears. The `?.` covers
        // the list not yet being in the hierarchy.
        idleUntil { root.findViewById<RecyclerView>(R.id.recyclerView)?.scrollBy(0, 400); "Download settings" in root.texts() }
        root.clickText("Download settings")
        patiently { "Download over Wi-Fi only" in root.texts() }
        // A lambda, so each poll reads the backend's current settings, not a snapshot.
        val settings = { backend.userByEmail("settings@example.com").settings }
        root.clickText("Download over Wi-Fi only")
        patiently { settings()["wifi_only_downloads"]?.toString() == "false" }
        root.clickText("High quality")
        // The stored value prints with its quotes, so the comparison includes them.
        patiently { settings()["download_audio_quality"]?.toString() == "\"high\"" }
        // Searched afresh on each call because the list scrolls. The label is matched by its start
        // only.
        fun clear() = root.views().firstOrNull { it is TextView && it.isShown && it.text.startsWith("Clear downloads") }
        idleUntil { root.findViewById<RecyclerView>(R.id.recyclerView).scrollBy(0, 400); clear() != null }
        tap(clear()!!)
        patiently { dialog()?.texts()?.contains("Clear downloads?") == true }
        dialog()!!.clickText("Clear")
        idleUntil { state("ta-s1") == null }
        patiently { ShadowToast.getTextOfLatestToast()?.toString() == "Downloads cleared" }
    }

    @Test
    fun `a downloaded story that the backend disabled is purged at the next start, its download with it`() {
        downloadFromPage("purged@example.com")
        // Both the story id and its track id are disabled on the backend.
        backend.disabledIds += listOf("s1", "ta-s1")
        // A second MainActivity is built, and the wait is for the download entry to vanish at this
        // new start.
        val root = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView // the main screen's start
        idleUntil { state("ta-s1") == null }
        openDownloads(root)
        patiently { "No downloads yet" in root.texts() }
    }

    @Test
    fun `without premium the download settings open the paywall and change nothing`() {
        // No onWifi and no premium here: a freshly signed-in user without a subscription.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        activity.signInByEmail(backend, "free@example.com")
        root.findViewWithTag<View>("TAB_ID_ACCOUNT").performClick()
        idleUntil { root.findViewById<RecyclerView>(R.id.recyclerView)?.scrollBy(0, 400); "Download settings" in root.texts() }
        root.clickText("Download settings")
        patiently { "Download over Wi-Fi only" in root.texts() }
        root.clickText("Download over Wi-Fi only")
        patiently { dialog()?.texts()?.contains("All stories, no limits") == true }
        // A null value means the backend received no change from the tap.
        assertEquals(null, backend.userByEmail("free@example.com").settings["wifi_only_downloads"])
    }

    @Test
    fun `a download whose audio the backend fails ends failed, and the page offers the download again`() {
        // Every request matching this key now fails, so the download's audio segments cannot be
        // fetched.
        backend.failing += "GET hls/seg"
        try {
            downloadFromPage("failed@example.com", until = DownloadState.Failed)
        } finally {
            // Cleared in finally, so the failure rule is gone even when the helper throws.
            backend.failing.clear()
        }
    }

    /** As [premiumUser], then plays Home's second collection, whose first story is s5; gives the player's container. */
    private fun playingForPremium(email: String): View {
        val activity = premiumUser(email).get()
        val root = activity.window.decorView
        root.findViewWithTag<View>("TAB_ID_HOME").performClick()
        // Waits for more than one shown play icon, because the click below takes the second one.
        idleUntil { root.views().count { it.id == R.id.imageIcon && it.isShown } > 1 }
        root.views().filter { it.id == R.id.imageIcon && it.isShown }[1].performClick()
        // Playback has started once the player's current item is s5.
        idleUntil { runBlocking { player.currentAudioItem()?.storyId } == "s5" }
        return activity.findViewById(R.id.third_container)
    }

    @Test
    fun `a premium user downloads the playing story from the player's menu`() {
        // This image opens the player's menu, which offers Download.
        playingForPremium("listener@example.com").findViewById<View>(R.id.internalDelegateActionImage).performClick()
        patiently { dialog()?.texts()?.contains("Download") == true }
        dialog()!!.clickText("Download")
        idleUntil { state("ta-s5") == DownloadState.Completed }
    }

    @Test
    fun `a premium user downloads the playing story, never downloaded before, with the full player's download button`() {
        val root = playingForPremium("listener@example.com").rootView
        // The player learns of the premium once the playlist has stood for a second: a tap before that opens the paywall,
        // which is closed, and the button tapped again.
        val paywall = { "All stories, no limits" in root.texts() }
        (1..10).first {
            root.findViewById<View>(R.id.download).performClick()
            // Each attempt ends when either a download entry appears or the paywall shows.
            idleUntil { state("ta-s5") != null || paywall() }
            // Without an entry, the paywall is closed and its disappearance awaited. false.also
            // returns false after those steps, so the next attempt runs.
            state("ta-s5") != null || false.also { root.findViewById<View>(R.id.premiumClose).performClick(); patiently { !paywall() } }
        }
        idleUntil { state("ta-s5") == DownloadState.Completed }
    }
}
