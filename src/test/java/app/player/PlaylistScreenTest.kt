/*
 * Builds the playlist screen's view model by hand and checks the rows its UI state lists and what
 * a tap on a row asks of the player. Stories come from a BackendStub through the content
 * component's story repository and become audio items. A proxied GlobalPlayer hands them back as
 * its playlist flow. The view model maps them through PlaylistStateMapper into rows that a
 * collector on the main dispatcher stores in state. The server and the scope are instance fields,
 * shut down after each test.
 */
package app.player

import app.network.onlineTracker
import android.app.Application
import app.audio.AudioItem
import app.audio.AudioPlaylist
import app.audio.toAudioItem
import app.content.di2.DaggerContentDataComponent
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.fenrania.mobile.feature.player.ui.playlist.PlaylistContract.UiEvent
import app.fenrania.mobile.feature.player.ui.playlist.PlaylistContract.UiState
import app.fenrania.mobile.feature.player.ui.playlist.PlaylistFactory
import app.fenrania.mobile.feature.player.ui.playlist.PlaylistStateMapper
import app.navigation.fragment.CommandNavigator
import app.navigation.fragment.Router
import app.network.testNetwork
import app.player.event.LoadState
import app.player.global.GlobalPlayer
import app.story.model.StoryFilterRequest
import app.transition.Action
import app.transition.CommandBuffer
import account.domain.SubscriptionRepository
import factories.ListItemFactory
import itemsource.PlayStateObservable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import spacing.BoxFactory
import stub.backend.BackendStub
import user.identity.IdentityComponents
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [FrameDelayShadow::class])
class PlaylistScreenTest {
    /**
     * Started when the test instance is built; JUnit builds a new instance per test, so each test
     * gets its own server, stopped in stop().
     */
    private val stub = BackendStub().start()
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * The scope is cancelled before the server stops, so no collector is still running against a
     * stopped server.
     */
    @After
    fun stop() { scope.cancel(); stub.stop() }

    @Test
    fun `the playlist lists the playing story and the ones after it, a tap plays the tapped one`() {
        val context = RuntimeEnvironment.getApplication()
        val online = onlineTracker()
        val content = DaggerContentDataComponent.factory().create(context, IdentityComponents.factory().create(context), testNetwork(stub), online)
        // Any story whose conversion to an audio item throws is dropped by runCatching, and only
        // the first three are kept; the test later reads items[2], so the backend must yield at
        // least three convertible stories.
        val items = runBlocking { content.storyRepository.getStoriesFor(StoryFilterRequest()) }.mapNotNull { runCatching { it.toAudioItem() }.getOrNull() }.take(3)
        val played = mutableListOf<Any?>()
        // Answers by method name alone: playlist is a one-emission flow of the three items
        // starting at index 0, skipTo records its first argument, play records the word "play" and
        // returns true, and every other call returns null.
        val player = proxy<GlobalPlayer> { name, args ->
            when (name) {
                "playlist" -> flowOf(AudioPlaylist(items.toSet(), 0, StoryFilterRequest()))
                "skipTo" -> { played += args[0]; Unit }
                "play" -> { played += name; true }
                else -> null
            }
        }
        // Whatever method is called, the answer is the same one-emission flow with content =
        // false.
        val subscriptions = proxy<SubscriptionRepository> { _, _ -> flowOf(data.LoadState(content = false)) }
        // Reports the first item as PLAYING, which is what places it in the now-playing section.
        val playing = object : PlayStateObservable {
            override fun observePlayState() = flowOf(PlayStateObservable.AudioItemPlayState(items[0].storyId, LoadState.PLAYING, items[0].id, null))
        }
        // The navigator discards every command, so navigation triggered by the view model has no
        // effect here.
        val router = Router(CommandBuffer().apply { attach(object : CommandNavigator { override fun execute(commands: Array<out Action>) {} }) })
        val vm = PlaylistFactory.newInstance(PlaylistStateMapper(ListItemFactory(), BoxFactory()), player, router, playing, subscriptions)
        var state: UiState? = null
        scope.launch { vm.uiState.collect { state = it } }

        // The end-of-list marker row appears once the playlist has been mapped; waiting for it
        // keeps the assertions from reading a partial state.
        idleUntil { state?.items.orEmpty().any { it.listId == "LIST_ID_ALL_ITEMS_LOADED" } }
        val rows = state!!.items
        // Only section and marker rows have ids starting with LIST_ID_. The filter keeps their
        // order: the now-playing section, then the playlist section, then the all-loaded marker.
        assertEquals(listOf("LIST_ID_NOW_PLAYING_SECTION", "LIST_ID_PLAYLIST_SECTION", "LIST_ID_ALL_ITEMS_LOADED"),
            rows.map { it.listId }.filter { it.startsWith("LIST_ID_") })
        // The rows carrying audio items list all three in playlist order, the playing one first.
        assertEquals(items.map { it.id }, rows.mapNotNull { (it.parcel as? AudioItem)?.id })

        // Tapping the third item should produce skipTo(2), its index in the playlist, followed by
        // play, and nothing else.
        vm.dispatch(UiEvent.AudioItemClicked(items[2]))
        idleUntil { "play" in played }
        assertEquals(listOf(2, "play"), played)
    }

    /**
     * Every call on the interface goes to answer by method name; args is null for calls with no
     * arguments, so it is replaced with an empty array.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args ?: emptyArray()) } as T
}
