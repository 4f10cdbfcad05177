/*
 * Shows PlayerFragment in a FragmentActivity and checks that its title is the title of the story
 * the player reports. Stories from the BackendStub become audio items. The GlobalPlayer is a
 * java.lang.reflect.Proxy built by stand(), whose playlist holds the first two items. It reaches
 * the PlayerComponent through an AppDependencies proxy whose getAnalytics returns it, and the
 * component is registered under PlayerUiApiKey.
 */
package app.player

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.audio.AudioPlaylist
import app.audio.toAudioItem
import app.content.di2.DaggerContentDataComponent
import app.details.DetailsTestApp
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.feature2.AppDependencies
import app.feature2.PlayerUiApiKey
import app.fenrania.mobile.feature.player.ui.R
import app.fenrania.mobile.feature.player.ui.player.PlayerFragment
import app.navigation.fragment.CommandNavigator
import app.navigation.fragment.Router
import app.network.onlineTracker
import app.network.testNetwork
import app.player.di2.PlayerComponent
import app.player.global.GlobalPlayer
import app.story.model.StoryFilterRequest
import app.transition.Action
import app.transition.CommandBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import lazy.ApiHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stub.backend.BackendStub
import user.identity.IdentityComponents
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = DetailsTestApp::class, shadows = [FrameDelayShadow::class])
class PlayerScreenTest {
    private val stub = BackendStub().start()
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun stop() { scope.cancel(); stub.stop() }

    @Test
    fun `the player on screen shows the playing story's title`() {
        val application = RuntimeEnvironment.getApplication() as DetailsTestApp
        val content = DaggerContentDataComponent.factory().create(application, IdentityComponents.factory().create(application), testNetwork(stub), onlineTracker(application))
        // Stories that toAudioItem cannot convert are dropped instead of failing the test, and at
        // most two are kept; items[1] below needs both.
        val items = runBlocking { content.storyRepository.getStoriesFor(StoryFilterRequest()) }.mapNotNull { runCatching { it.toAudioItem() }.getOrNull() }.take(2)
        // Answers by method name: playlist emits one AudioPlaylist of both items, getPosition is 0
        // and isPlaying is false. The test expects the title of items[1].
        val player = stand<GlobalPlayer>(mapOf("playlist" to flowOf(AudioPlaylist(items.toSet(), 1, StoryFilterRequest())), "scope" to scope,
            "getPosition" to GlobalPlayer.PlaybackPosition(0L), "isPlaying" to false))
        val dependencies = stand<AppDependencies>(mapOf("getAnalytics" to player))
        // Commands are accepted and dropped.
        val router = Router(CommandBuffer().apply { attach(object : CommandNavigator { override fun execute(commands: Array<out Action>) {} }) })
        application.apis[PlayerUiApiKey::class.java] = object : ApiHolder<Any>() {
            // The remaining arguments are proxies built by stand() with no answers.
            override fun create(): Any = PlayerComponent.factory().create(application, router, stand(), stand(), stand(), dependencies, stand(), stand())
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(app.ui.R.style.Theme_Uikit) }.setup().get()
        val fragment = PlayerFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val title = { fragment.requireView().findViewById<TextView>(R.id.playerTitle).text.toString() }
        // Waits until the title view has any text, then compares that text.
        idleUntil { title().isNotEmpty() }
        assertEquals(items[1].title, title())
    }

    /** A stand-in answering [answers] by method name, empty flows, and further stand-ins for interfaces. */
    private inline fun <reified T> stand(answers: Map<String, Any> = emptyMap()): T = stand(T::class.java, answers) as T

    /**
     * A call is first answered from answers by method name. Otherwise, toString gives the type's
     * simple name, hashCode the identity hash, and equals false, even for the proxy itself. A
     * method returning Flow gets an empty flow, a boolean false, an interface a new proxy with no
     * answers, and anything else null. The lookup uses only the name, so overloads share one
     * answer and arguments are ignored.
     */
    private fun stand(type: Class<*>, answers: Map<String, Any>): Any = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { self, m, _ ->
        answers[m.name] ?: when {
            m.name == "toString" -> type.simpleName
            m.name == "hashCode" -> System.identityHashCode(self)
            m.name == "equals" -> false
            m.returnType == Flow::class.java -> emptyFlow<Any>()
            m.returnType == Boolean::class.javaPrimitiveType -> false
            m.returnType.isInterface -> stand(m.returnType, emptyMap())
            else -> null
        }
    }
}
