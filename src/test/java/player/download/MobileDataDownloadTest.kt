/*
 * Checks that, on cellular data, a track download waits for the user's answer in the
 * force-download dialog. Every collaborator except the router is a java.lang.reflect.Proxy fake
 * that answers by method name. The router's command buffer hands each shown action to a navigator
 * that records it. The download action runs in a coroutine while the test waits for the dialog and
 * checks that nothing has started. The test then answers Download and expects the single request
 * to start.
 */
package player.download

import account.domain.ContentAccess
import android.app.Application
import app.fenrania.mobile.feature.player.action.force_download.ForceDownloadDialogApi.DialogResult
import app.navigation.fragment.CommandNavigator
import app.navigation.fragment.Router
import app.player.global.GlobalPlayer
import app.transition.Action
import app.transition.CommandBuffer
import connectivity.ConnectivityRepository
import download.model.DownloadRequest
import itemsource.TrackDownloader.DownloadResult
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import network.DownloadSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** A collaborator answering every call with [answer] (method name, arguments). */
private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a ?: emptyArray()) } as T

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MobileDataDownloadTest {
    @Test
    fun `on mobile data a download starts only after the user confirms it in the force-download dialog`() = runBlocking {
        val shown = mutableListOf<Action>()
        val router = Router(CommandBuffer().apply {
            attach(object : CommandNavigator { override fun execute(commands: Array<out Action>) { shown += commands } })
        })
        val started = mutableListOf<Any?>()
        // Records the first argument of each startDownloads call; every other call is ignored.
        val player = fake<GlobalPlayer> { name, args -> if (name == "startDownloads") started += args[0]; Unit }
        val access = fake<ContentAccess> { _, _ -> ContentAccess.AccessResult.AccessSuccess }
        val settings = fake<DownloadSettings> { _, _ -> true }
        // No Wi-Fi but cellular: this is the mobile-data case that must ask before downloading.
        val connectivity = fake<ConnectivityRepository> { _, _ -> ConnectivityRepository.State(hasWifi = false, hasCellular = true) }
        val request = DownloadRequest("track-1", "story-1", "Track one")

        val result = async { DefaultDownloadTrackAction(access, player, settings, connectivity, router).startTrackDownload(request, true, true) }
        // The test runs on runBlocking's single thread, so yield hands control to the action until
        // it has shown the dialog and suspended waiting for the answer.
        while (shown.isEmpty()) yield()
        assertEquals("KEY_FORCE_DOWNLOAD_DIALOG", (shown.single() as Action.ShowDialog).screen.key)
        assertEquals(emptyList<Any?>(), started)

        // The result goes through the router to the suspended action; awaiting below lets it
        // resume and return.
        router.sendResult(DialogResult.Download)
        assertEquals(DownloadResult.DownloadStarted, result.await())
        // startDownloads takes a set of requests; it was called once, with a set holding just this
        // request.
        assertEquals(listOf(setOf(request)), started)
    }
}
