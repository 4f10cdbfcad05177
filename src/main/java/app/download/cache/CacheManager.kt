/*
 * Keeps one media3 SimpleCache per storage download directory in a map supplied by the caller, so
 * repeated lookups for the same storage reuse one instance. getCache asks the resolver for the
 * directory, returns null when none resolves, and otherwise returns the mapped cache or creates it
 * under a lock. deleteCache releases the instance and removes it from the map before deleting the
 * directory's cached data, so the next getCache opens a new one. Each cache uses no eviction and a
 * database helper built from the application context.
 */
package app.download.cache

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.DatabaseProvider
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File
import java.util.concurrent.ConcurrentHashMap

@OptIn(UnstableApi::class)
class CacheManager(
    private val context: Context,
    private val storageResolver: StorageLocationResolver,
    private val cacheMap: ConcurrentHashMap<File, SimpleCache>,
) {

    /**
     * getCache reads the map without a lock, so this re-checks inside the lock to keep two callers
     * from opening two caches on one directory.
     */
    private fun getOrCreateCache(directory: File): SimpleCache {
        synchronized(this) {
            var simpleCache = cacheMap[directory]
            if (simpleCache == null) {
                simpleCache = SimpleCache(directory, NoOpCacheEvictor(), createDatabaseProvider())
                cacheMap[directory] = simpleCache
            }
            return simpleCache!!
        }
    }

    fun deleteCache(storage: StorageType) {
        val downloadDir = storageResolver.getDownloadDir(storage) ?: return
        val simpleCache = cacheMap[downloadDir]
        // Released before deletion so no open instance still holds the directory.
        simpleCache?.release()
        // Drops only this storage's instance, so a later lookup reopens it.
        cacheMap.remove(downloadDir)
        SimpleCache.delete(downloadDir, createDatabaseProvider())
    }

    fun getCache(storageType: StorageType): SimpleCache? {
        val downloadDir = storageResolver.getDownloadDir(storageType) ?: return null
        return cacheMap[downloadDir] ?: getOrCreateCache(downloadDir)
    }

    private fun createDatabaseProvider(): DatabaseProvider {
        val appContext = context.applicationContext
        return DatabaseHelper(appContext)
    }

    /**
     * Serves as the cache's SQLite database provider; both callbacks are empty, so the helper
     * itself defines no schema.
     */
    private class DatabaseHelper(context: Context) : SQLiteOpenHelper(
        context,
        DATABASE_NAME,
        null,
        DATABASE_VERSION
    ), DatabaseProvider {
        override fun onCreate(db: SQLiteDatabase) {
            // Don't do anything
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Don't do anything
        }
    }

    companion object {
        private const val DATABASE_NAME = "exo_night_story_downloaded_audio.db"
        private const val DATABASE_VERSION = 1
    }
}
