/*
 * Tests PlayerService in the fully started app: sign-in, a tap on Home, then the service built by
 * Robolectric from the intent the app started. Helpers read the current story id from the app's
 * GlobalPlayer and list the foreground notification's action titles. They replay a button tap
 * through the intent its pending intent starts. The tests cover the notification buttons, audio
 * focus as seen on the ExoPlayer volume, and restoring story and position in a second player
 * graph. SessionHopShadow passes keys sent through a MediaController on to the session's callback.
 */
package app.player

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.session.MediaController
import android.media.session.MediaSession
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import app.details.FrameDelayShadow
import app.details.idleUntil
import app.feature2.AppDependencies
import app.fenrania.FenraNiaApp
import app.fenrania.mobile.feature.mainscreen.R
import app.fenrania.mobile.feature.mainscreen.ui.MainActivity
import app.fenrania.mobile.feature.player.service.PlayerService
import app.navigation.GlobalPlayerImpl
import app.navigation.PlayerAccessor
import app.player.global.GlobalPlayer
import app.start.StartedAppTest
import app.start.appPlayer
import app.start.patiently
import app.start.signInByEmail
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaController

/** The playback service of the started app while the stand-in's collection "Short and sweet" (s5, s2, s1) plays. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FrameDelayShadow::class, SessionHopShadow::class])
class PlayerServiceStartTest : StartedAppTest() {
    /**
     * Getters, so each use reads the current application, holder and player again.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The ApiHolder for AppDependencies. Its create() builds a new graph, which the restart test
     * uses.
     */
    private val holder get() = (app as FenraNiaApp).getDiContainer().apiHolders[AppDependencies::class.java]!!
    private val player: GlobalPlayer get() = appPlayer()

    /**
     * The story id of the current audio item, or null if there is none; p lets the restart test
     * ask the second player.
     */
    private fun playing(p: GlobalPlayer = player) = runBlocking { p.currentAudioItem()?.storyId }
    private fun isPlaying() = runBlocking { player.isPlaying() }

    /**
     * Flattens the view tree depth first, each parent before its children.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Signs in and plays the second collection of Home; the service is made as the system makes it, when the app starts it. */
    private fun playCollection(): ServiceController<PlayerService> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.signInByEmail(backend)
        // Clearing first means the next started service peeked after the click is the one the
        // click caused.
        shadowOf(app).clearStartedServices()
        // Index 1 is the second shown imageIcon in depth-first order; it throws if fewer than two
        // are shown.
        views(activity.window.decorView).filter { it.id == R.id.imageIcon && it.isShown }[1].performClick()
        idleUntil { shadowOf(app).peekNextStartedService() != null }
        // Robolectric does not create started services by itself, so the service is built, created
        // and given the recorded intent with flags 0 and start id 1.
        val service = Robolectric.buildService(PlayerService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // Returns only when s5 is the current story and the player is playing.
        idleUntil { playing() == "s5" && isPlaying() }
        return service
    }

    /**
     * Titles of the last foreground notification's actions, in order; empty while no foreground
     * notification has been posted.
     */
    private fun ServiceController<PlayerService>.actions(): List<String> =
        shadowOf(get()).lastForegroundNotification?.actions?.map { it.title.toString() } ?: emptyList()

    /** A tap on the notification's button: its broadcast goes to the manifest's MediaButtonReceiver, which starts the service with it. */
    private fun ServiceController<PlayerService>.tap(action: String) {
        // first throws if no action has this title.
        val button = shadowOf(get()).lastForegroundNotification!!.actions.first { it.title == action }
        shadowOf(app).clearStartedServices()
        // The test calls onStartCommand by hand, with the recorded intent and start id 2, on the
        // service it already built.
        button.actionIntent.send()
        idleUntil { shadowOf(app).peekNextStartedService() != null }
        get().onStartCommand(shadowOf(app).nextStartedService, 0, 2)
    }

    @Test
    fun `while a story plays the service shows the media notification, and its buttons pause, play and skip through the session`() {
        val service = playCollection()
        // While playing, the three buttons should read Previous, Pause and Next, in that order.
        patiently { service.actions() == listOf("Previous", "Pause", "Next") }
        val notification = shadowOf(service.get()).lastForegroundNotification!!
        // The title of the first story played, s5.
        assertEquals("Paper Boats", notification.extras.getString(Notification.EXTRA_TITLE))
        service.tap("Pause")
        // After the pause, the middle button should read Play.
        patiently { !isPlaying() && service.actions() == listOf("Previous", "Play", "Next") }
        service.tap("Play")
        patiently { isPlaying() }
        service.tap("Next")
        // Next should move from s5 to s2.
        patiently { playing() == "s2" }
    }

    @Test
    fun `audio focus, a short loss that may duck halves the volume, a short loss pauses, its gain plays again at full volume`() {
        playCollection()
        // The ExoPlayer is read by reflection from GlobalPlayerImpl's private playerAccessor
        // field, so the test can check its volume.
        val exo = runBlocking { (GlobalPlayerImpl::class.java.getDeclaredField("playerAccessor").apply { isAccessible = true }.get(player) as PlayerAccessor).awaitPlayer() }
        // The listener of the last audio focus request the app made, taken from the shadowed
        // AudioManager and called directly below.
        val focus = shadowOf(app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).lastAudioFocusRequest.listener
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        // A loss that may duck should lower the volume to 0.5 and keep the player playing.
        patiently { exo.volume == 0.5f }
        assertEquals(true, isPlaying())
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        patiently { !isPlaying() }
        // Gaining focus should resume playback at volume 1.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        patiently { isPlaying() && exo.volume == 1f }
    }

    @Test
    fun `after a restart the player comes back on the story and at the position it was left`() {
        playCollection()
        // next and seekTo run in a coroutine on the main thread, in that order.
        MainScope().launch { player.next(); player.seekTo(2000) }
        // The check uses >= because playback may already have moved past 2000 ms.
        patiently { playing() == "s2" && runBlocking { player.getPosition().position } >= 2000 }
        MainScope().launch { player.pause() }
        patiently { !isPlaying() }
        // The position at the pause; the saved preferences must hold this exact value.
        val left = runBlocking { player.getPosition().position }
        // Searches the text of all entries in player_shared_prefs for "position": followed by
        // left, so the saved form must contain that key and value.
        patiently { "\"position\":$left" in app.getSharedPreferences("player_shared_prefs", 0).all.toString() } // the progress job's next save
        // A new process: a new player graph over the same preferences, and the player screen's start asks it to restore.
        val restarted = (holder.create() as AppDependencies).getAnalytics()
        MainScope().launch { restarted.loadCachedPlaylist() }
        patiently { playing(restarted) == "s2" && runBlocking { restarted.getPosition().position } == left }
        // The story and position come back, but the restored player is not playing.
        assertEquals(false, runBlocking { restarted.isPlaying() })
    }
}


/** The system's hop that Robolectric leaves out: a key a controller dispatches reaches its session's callback (here the app's one session). */
@Implements(MediaController::class)
class SessionHopShadow : ShadowMediaController() {
    @Implementation
    protected fun dispatchMediaButtonEvent(keyEvent: KeyEvent): Boolean {
        // The platform MediaSession behind the app player's session; !! throws if there is none.
        val session = runBlocking { appPlayer().mediaSession() }!!.mediaSession as MediaSession
        fun Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
        // Reaches the callback through two private mCallback fields, first the session's and then
        // that object's, read by reflection.
        val callback = session.field("mCallback")!!.field("mCallback") as MediaSession.Callback
        // The key travels in an ACTION_MEDIA_BUTTON intent under EXTRA_KEY_EVENT, and the
        // callback's result is returned as the dispatch result.
        return callback.onMediaButtonEvent(Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, keyEvent))
    }
}
