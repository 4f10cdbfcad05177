/*
 * Plays a track's HLS audio from the BackendStub through ExoPlayer under Robolectric, and checks
 * that media session callbacks become playback commands. sources() asks the content service for
 * the single audio track of story s1. It builds a MediaSourceFactory over a caching data source
 * factory whose URL fetcher asks the service for the file URL on each call. The first test runs
 * once without premium and once with it; each round plays through PlayerAccessor and waits on the
 * main looper until the player is ready or has failed.
 */
package app.player

import android.app.Application
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import androidx.media3.common.Player
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import app.content.api.ContentService
import app.download.cache.CacheManager
import app.download.cache.StorageLocationResolver
import app.download.cache.StorageType
import app.fenrania.common.models.content.TrackTypeDto
import app.fenrania.common.models.content.track.request.StoryTracksFilterRequestDto
import app.fenrania.common.models.content.track.request.TrackFileRequestDto
import app.navigation.PlayerAccessor
import app.network.testNetwork
import app.player.media.MediaSessionController
import app.player.media.PlaybackCommand
import app.player.mediasource.MediaSourceFactory
import audio.cache.AudioCacheDataSourceFactory
import connectivity.ConnectivityRepository
import download.model.TrackResult
import download.model.TrackUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import network.AudioFileUrlFetcher
import offline.download.DownloadSpec
import offline.download.MediaContainerType
import offline.download.UserAgentProvider
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.backend.BackendStub
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerAudioTest {
    /**
     * The server starts with each test instance, and stop() stops it after each test.
     */
    private val stub = BackendStub().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = stub.stop()

    private fun sources(premium: Boolean): Pair<String, MediaSourceFactory> {
        val service = testNetwork(stub).getRetrofit().create(ContentService::class.java)
        // single() requires exactly one audio track for s1. Its id is both the DownloadSpec key
        // and the expected mediaId.
        val trackId = runBlocking { service.getStoryTracks(StoryTracksFilterRequestDto("s1")).getOrThrow().tracksAudio.single().id }
        val fetcher = object : AudioFileUrlFetcher {
            // resolveUrl makes a blocking call to the track file endpoint on every call.
            // getCachedUrl always answers null, and invalidate and clear do nothing.
            override fun resolveUrl(trackId: String) = TrackResult.Success(
                TrackUrl(service.getTrackFile(TrackFileRequestDto(trackId, TrackTypeDto.Audio)).execute().body()!!.url)
            )
            override fun getCachedUrl(trackId: String): String? = null
            override fun invalidate(trackId: String) = Unit
            override fun clear() = Unit
        }
        // The last argument builds each CacheDataSource.Factory from a cache and an upstream
        // factory: reads are served from the cache and go upstream when the cache misses.
        val dataSources = AudioCacheDataSourceFactory(
            CacheManager(context, StorageLocationResolver(context), ConcurrentHashMap()), OkHttpClient(), UserAgentProvider("test"), fetcher,
            { cache, upstream -> CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstream) },
        )
        // Reports Wi-Fi on and cellular off.
        val online = object : ConnectivityRepository {
            override fun getState() = ConnectivityRepository.State(hasWifi = true, hasCellular = false)
        }
        return trackId to MediaSourceFactory(DefaultBandwidthMeter.getSingletonInstance(context), dataSources, online, fetcher)
    }

    /**
     * Tries at most 300 rounds. Each round moves the paused main looper on by 50 ms and sleeps 10
     * ms of real time for the player's threads, about 15 s of looper time in all. It returns
     * without failing if done() never holds, and the assertions then report the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun `a track's HLS audio from the stand-in plays through ExoPlayer, by its track id`() {
        for (premium in listOf(false, true)) {
            val (trackId, factory) = sources(premium)
            // A new accessor for each round, released at the end of that round, so the second
            // round does not reuse the first round's player.
            val accessor = PlayerAccessor(context)
            val player = runBlocking {
                accessor.withPlayer {
                    // Asks for an HLS source with EXTERNAL storage; !! fails the test if no source
                    // is returned.
                    setMediaSource(factory.createMediaSource(DownloadSpec(trackId, StorageType.EXTERNAL, MediaContainerType.HLS), premium)!!)
                    prepare()
                    play()
                    // The block returns the player itself, so the checks below can read its state
                    // outside withPlayer.
                    this
                }
            }
            // The wait also ends on an error, so assertNull reports the error instead of the state
            // check failing after the full wait.
            idleUntil { player.playbackState == Player.STATE_READY || player.playerError != null }
            assertNull(player.playerError)
            assertEquals(Player.STATE_READY, player.playbackState)
            assertEquals(trackId, player.currentMediaItem!!.mediaId)
            // A positive duration shows that the stream's length was read.
            assertTrue(player.duration > 0)
            runBlocking { accessor.release() }
        }
    }

    @Test
    fun `the media session's transport controls become playback commands`() {
        val controller = MediaSessionController()
        val session = MediaSessionCompat(context, "test")
        // attachCallback is called before requireCallback, whose callback is given to the session
        // and then also called directly below.
        controller.attachCallback()
        session.setCallback(controller.requireCallback())
        session.isActive = true
        val commands = mutableListOf<PlaybackCommand>()
        // With Unconfined, the collector starts at once on this thread.
        controller.events().onEach { commands += it }.launchIn(CoroutineScope(Dispatchers.Unconfined))
        // The four callback calls, in this order, should yield exactly one command each, in the
        // same order.
        controller.requireCallback().run { onPlay(); onPause(); onSkipToNext(); onSkipToPrevious() }
        assertEquals(listOf(PlaybackCommand.PLAY, PlaybackCommand.PAUSE, PlaybackCommand.SKIP_TO_NEXT, PlaybackCommand.SKIP_TO_PREVIOUS), commands)
        session.release()
    }
}
