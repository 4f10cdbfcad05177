/*
 * Companion factory functions supplying media caching, HTTP, threading, preferences, bandwidth and
 * WorkManager objects. provideBandwidthMeter takes the Handler from provideBackgroundHandler so
 * its listener callbacks run on that thread.
 */
package di2

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.HandlerThread
import androidx.annotation.OptIn
import androidx.media3.common.PriorityTaskManager
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.work.WorkManager
import app.bandwidth.BandwidthMeter
import app.bandwidth.BandwidthMode
import app.bandwidth.HlsBandwidthTracker
import audio.cache.CacheDataSourceFactoryProvider
import logging.Logger
import okhttp3.OkHttpClient as HttpClient
import offline.download.UserAgentProvider
import java.io.File
import java.util.concurrent.ConcurrentHashMap

@OptIn(UnstableApi::class)
interface CacheModule {

    companion object {

        fun provideCacheFactory(): CacheDataSourceFactoryProvider {
            // Each factory reads through the given SimpleCache and fetches misses from the
            // upstream factory; FLAG_BLOCK_ON_CACHE makes a read wait when the cache span is
            // locked instead of going upstream.
            return CacheDataSourceFactoryProvider { simpleCache, factory ->
                CacheDataSource.Factory()
                    .setCache(simpleCache)
                    .setUpstreamDataSourceFactory(factory)
                    .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE)
                    .setEventListener(object : CacheDataSource.EventListener {
                        // Only logs; reason is the Media3 cache-ignored code passed through
                        // unchanged.
                        override fun onCacheIgnored(reason: Int) {
                            Logger.tag("ExoSource").info("cache ignored reason=$reason")
                        }

                        override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {
                            Logger.tag("ExoSource").info("reading from cache")
                        }
                    })
            }
        }

        fun provideLoader(): HttpClient = HttpClient()



        fun providePriorityTaskManager(): PriorityTaskManager {
            return PriorityTaskManager()
        }


        fun provideBackgroundHandler(): Handler {
            // Each call starts a new HandlerThread; the returned Handler posts work to that
            // thread's looper.
            return HandlerThread("SharedBackgroundThread").apply { start() }.let { Handler(it.looper) }
        }

        fun provideDownloaderPrefs(context: Context): SharedPreferences {
            // MODE_PRIVATE keeps the preferences file private to this app.
            return context.getSharedPreferences("track_downloader_shared_prefs", Context.MODE_PRIVATE)
        }

        /**
         * Thread-safe, initially empty map from a directory File to a SimpleCache.
         */
        fun provideCacheMap(): ConcurrentHashMap<File, SimpleCache> = ConcurrentHashMap()

        fun provideBandwidthMeter(backgroundHandler: Handler): TransferListener{
           return BandwidthMeter().apply {
                // The tracker is registered with the background handler, so its callback, which
                // only logs the result, runs on that thread.
                addListener(backgroundHandler, HlsBandwidthTracker(mode = BandwidthMode.PLAYING) { bandwidthResult ->
                    Logger.tag("ExoSource").info("Bandwidth: $bandwidthResult")
                }
                )
            }
        }

        fun provideUserAgent(): UserAgentProvider {
            return UserAgentProvider("ExampleApp/Mobile/Android")
        }


        fun provideWorkManager(context: Context): WorkManager {
            return WorkManager.getInstance(context)
        }

    }

}
