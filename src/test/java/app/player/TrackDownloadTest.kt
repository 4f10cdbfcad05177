/*
 * Checks the offline download path in two steps. The first test checks the per-track lock. The
 * second assembles a TrackDownloader from the real HLS cache checker, key downloader and
 * downloader factory against a BackendStub, downloads a track twice, then stops the backend and
 * plays the track through Media3 with connectivity reporting no network. Every URL lookup goes
 * through one fetcher that memoises each track's URL. The CacheManager and
 * AudioCacheDataSourceFactory passed to the downloader are passed to the MediaSourceFactory too,
 * so playback reads from the caches the download wrote into.
 */
package app.player

import android.app.Application
import android.os.Looper
import androidx.media3.common.Player
import androidx.media3.common.PriorityTaskManager
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import app.content.api.ContentService
import app.download.TrackMutex
import app.download.cache.CacheManager
import app.download.cache.StorageLocationResolver
import app.download.cache.StorageType
import app.fenrania.common.models.content.TrackTypeDto
import app.fenrania.common.models.content.track.request.StoryTracksFilterRequestDto
import app.fenrania.common.models.content.track.request.TrackFileRequestDto
import app.hls.cache.HlsCacheChecker
import app.navigation.PlayerAccessor
import app.network.testNetwork
import app.player.di.HlsDownloaderFactory
import app.player.di.HlsKeyDownloader
import app.player.di.TrackDownloader
import app.player.mediasource.MediaSourceFactory
import audio.cache.AudioCacheDataSourceFactory
import audio.cache.CacheDataSourceFactoryProvider
import audiourl.HlsSourceFactory
import connectivity.ConnectivityRepository
import download.model.DownloadState
import download.model.TrackDownloadInfo
import download.model.TrackId
import download.model.TrackResult
import download.model.TrackUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import network.AudioFileUrlFetcher
import network.DownloadStateSource
import offline.download.DownloadSpec
import offline.download.MediaContainerType
import offline.download.UserAgentProvider
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class TrackDownloadTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun `a track's lock keeps a second download of it out until the first gives it back`() {
        val mutex = TrackMutex().mutex
        // lock suspends until the key is free, so runBlocking makes this thread the holder of
        // "t1".
        runBlocking { mutex.lock("t1") }
        // While "t1" is held, tryLock for the same key returns false, even from the caller that
        // holds it.
        assertFalse(mutex.tryLock("t1"))
        mutex.unlock("t1")
        // After unlock the key can be taken again.
        assertTrue(mutex.tryLock("t1"))
    }

    @Test
    fun `a track downloads into the cache, is not fetched again, and plays offline from it`() {
        val stub = BackendStub().start()
        val service = testNetwork(stub).getRetrofit().create(ContentService::class.java)
        // single() also asserts that story s1 has exactly one audio track.
        val trackId = runBlocking { service.getStoryTracks(StoryTracksFilterRequestDto("s1")).getOrThrow().tracksAudio.single().id }
        // Track id to URL; getOrPut runs its lambda only when the id is absent, so lookups counts
        // the real backend calls.
        val urls = ConcurrentHashMap<String, String>()
        var lookups = 0
        val fetcher = object : AudioFileUrlFetcher {
            override fun resolveUrl(trackId: String) = TrackResult.Success(TrackUrl(urls.getOrPut(trackId) {
                lookups++
                service.getTrackFile(TrackFileRequestDto(trackId, TrackTypeDto.Audio)).execute().body()!!.url
            }))
            // Answers only from the map; invalidate and clear do nothing, so a URL once fetched
            // stays for the whole test.
            override fun getCachedUrl(trackId: String): String? = urls[trackId]
            override fun invalidate(trackId: String) = Unit
            override fun clear() = Unit
        }
        // Records every state passed to updateState, in order; the other DownloadStateSource
        // methods do nothing.
        val states = mutableListOf<DownloadState>()
        val stateSource = object : DownloadStateSource {
            override fun save(info: TrackDownloadInfo) = Unit
            override fun updateState(trackId: TrackId, state: DownloadState) { states += state }
            override fun observeDownloadState(): Flow<Map<TrackId, TrackDownloadInfo>> = emptyFlow()
            override fun deleteAllDownloadStates() = Unit
            override suspend fun deleteDownloadState(trackId: String) = Unit
        }
        // A CacheDataSource factory over the given cache, falling back to the given upstream
        // factory for data not yet cached.
        val cacheProvider = CacheDataSourceFactoryProvider { cache, upstream -> CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstream) }
        val resolver = StorageLocationResolver(context)
        val caches = CacheManager(context, resolver, ConcurrentHashMap())
        val dataSources = AudioCacheDataSourceFactory(caches, OkHttpClient(), UserAgentProvider("test"), fetcher, cacheProvider)
        val meter = DefaultBandwidthMeter.getSingletonInstance(context)
        val downloader = TrackDownloader(
            HlsSourceFactory(resolver, fetcher), TrackMutex(), HlsCacheChecker(caches, cacheProvider),
            HlsKeyDownloader(dataSources, caches, cacheProvider), HlsDownloaderFactory(dataSources, meter, fetcher, PriorityTaskManager()), stateSource,
        )

        // First download: it must succeed, pass through at least one Downloading state and end on
        // Completed.
        assertTrue(runBlocking { downloader.download(TrackId(trackId)) {} }.isSuccess)
        assertEquals(DownloadState.Completed, states.last())
        assertTrue(states.any { it is DownloadState.Downloading })
        states.clear()
        // The second download reports Completed alone with no Downloading, and lookups stays 1, so
        // the URL came from the fetcher's map and not from the backend.
        assertTrue(runBlocking { downloader.download(TrackId(trackId)) {} }.isSuccess)
        assertEquals(listOf<DownloadState>(DownloadState.Completed), states)
        assertEquals(1, lookups)

        // With the backend stopped and the connectivity below reporting neither wifi nor cellular,
        // the player can only become ready from what the download left in the cache.
        stub.stop()
        val offline = object : ConnectivityRepository {
            override fun getState() = ConnectivityRepository.State(hasWifi = false, hasCellular = false)
        }
        // createMediaSource returns a nullable source; !! makes a null for this external HLS spec
        // with a premium user fail the test here.
        val source = MediaSourceFactory(meter, dataSources, offline, fetcher)
            .createMediaSource(DownloadSpec(trackId, StorageType.EXTERNAL, MediaContainerType.HLS), userIsPremium = true)!!
        val accessor = PlayerAccessor(context)
        // withPlayer runs the block with the player as receiver; the block returns the player
        // itself so the test can poll it.
        val player = runBlocking { accessor.withPlayer { setMediaSource(source); prepare(); play(); this } }
        // At most 300 rounds, each advancing the main looper by 50 ms and sleeping 10 ms of real
        // time so loading work off the main thread can progress. Once the player is ready or has
        // an error, each remaining round returns at once.
        repeat(300) {
            if (player.playbackState == Player.STATE_READY || player.playerError != null) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // Checked before the state, so a failed load reports its error rather than only a wrong
        // playback state.
        assertNull(player.playerError)
        assertEquals(Player.STATE_READY, player.playbackState)
        runBlocking { accessor.release() }
    }
}
