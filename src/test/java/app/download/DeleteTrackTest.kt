/*
 * Assembles the HLS download pipeline by hand from a URL fetcher that always returns one stub
 * track URL and a shared CacheManager with its storage resolver. On top of these sit cache-backed
 * data sources, an HlsCacheChecker, a TrackDownloader and a DefaultDownloadManager. The test
 * checks that deleting a downloaded track removes it from the cache and deletes its download
 * state. The track id and file URL are fetched from the stub through ContentService before
 * anything is built. The download state source keeps nothing but the ids passed to
 * deleteDownloadState.
 */
package app.download

import android.app.Application
import androidx.media3.common.PriorityTaskManager
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.work.Configuration
import androidx.work.WorkManager
import app.content.api.ContentService
import app.download.cache.CacheManager
import app.download.cache.StorageLocationResolver
import app.download.work.DefaultDownloadManager
import app.fenrania.common.models.content.TrackTypeDto
import app.fenrania.common.models.content.track.request.StoryTracksFilterRequestDto
import app.fenrania.common.models.content.track.request.TrackFileRequestDto
import app.hls.cache.HlsCacheChecker
import app.network.testNetwork
import app.player.di.HlsDownloaderFactory
import app.player.di.HlsKeyDownloader
import app.player.di.TrackDownloader
import audio.cache.AudioCacheDataSourceFactory
import audio.cache.CacheDataSourceFactoryProvider
import audiourl.HlsSourceFactory
import download.model.DownloadState
import download.model.TrackDownloadInfo
import download.model.TrackId
import download.model.TrackResult
import download.model.TrackUrl
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import network.AudioFileUrlFetcher
import network.DownloadSettings
import network.DownloadStateSource
import offline.download.UserAgentProvider
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stub.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeleteTrackTest {
    @Test
    fun `a deleted track leaves the cache and its download state`() {
        val context = RuntimeEnvironment.getApplication()
        val stub = BackendStub().start()
        val service = testNetwork(stub).getRetrofit().create(ContentService::class.java)
        // single() requires story s1 to have exactly one audio track.
        val trackId = runBlocking { service.getStoryTracks(StoryTracksFilterRequestDto("s1")).getOrThrow().tracksAudio.single().id }
        // execute() runs the Retrofit call synchronously; a missing body makes `!!` throw.
        val url = service.getTrackFile(TrackFileRequestDto(trackId, TrackTypeDto.Audio)).execute().body()!!.url
        // Every track id resolves to the same URL; invalidate and clear do nothing.
        val fetcher = object : AudioFileUrlFetcher {
            override fun resolveUrl(trackId: String) = TrackResult.Success(TrackUrl(url))
            override fun getCachedUrl(trackId: String) = url
            override fun invalidate(trackId: String) = Unit
            override fun clear() = Unit
        }
        val deleted = mutableListOf<String>()
        val states = object : DownloadStateSource {
            override fun save(info: TrackDownloadInfo) = Unit
            override fun updateState(trackId: TrackId, state: DownloadState) = Unit
            override fun observeDownloadState() = emptyFlow<Map<TrackId, TrackDownloadInfo>>()
            override fun deleteAllDownloadStates() = Unit
            override suspend fun deleteDownloadState(trackId: String) { deleted += trackId }
        }
        // Each factory reads from the given cache and falls back to the given upstream source.
        val cacheProvider = CacheDataSourceFactoryProvider { cache, upstream -> CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstream) }
        val resolver = StorageLocationResolver(context)
        // This one CacheManager goes to the data sources, checker, key downloader and manager, so
        // the check after each step sees what download and delete did.
        val caches = CacheManager(context, resolver, java.util.concurrent.ConcurrentHashMap())
        val dataSources = AudioCacheDataSourceFactory(caches, OkHttpClient(), UserAgentProvider("test"), fetcher, cacheProvider)
        val sources = HlsSourceFactory(resolver, fetcher)
        val checker = HlsCacheChecker(caches, cacheProvider)
        val downloaders = HlsDownloaderFactory(dataSources, DefaultBandwidthMeter.getSingletonInstance(context), fetcher, PriorityTaskManager())
        val downloader = TrackDownloader(sources, TrackMutex(), checker, HlsKeyDownloader(dataSources, caches, cacheProvider), downloaders, states)
        // WorkManager.initialize throws if WorkManager is already initialised, hence the guard.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build()) // the app under another test may have
        // Downloads on metered networks are off.
        val settings = object : DownloadSettings { override suspend fun meteredNetworkDownloadsEnabled() = false }
        val manager = DefaultDownloadManager(sources, states, resolver, caches, downloaders, WorkManager.getInstance(context), settings)
        // True only when the checker reports the URL as ValidFullyCached in the resolver's
        // storage.
        fun cached() = checker.checkCacheStatus(android.net.Uri.parse(url), resolver.storage) == HlsCacheChecker.CacheStatus.ValidFullyCached

        // Downloads with a progress callback that does nothing; runBlocking yields the Result.
        assertTrue(runBlocking { downloader.download(TrackId(trackId)) {} }.isSuccess)
        assertTrue(cached())
        assertTrue(runBlocking { manager.deleteTrack(trackId) }.isSuccess)
        // deleteDownloadState was called exactly once, with this track's id.
        assertEquals(listOf(trackId), deleted)
        // After deletion the checker no longer reports the track as fully cached.
        assertTrue(!cached())
        stub.stop()
    }
}
