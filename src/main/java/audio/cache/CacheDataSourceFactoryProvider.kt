/*
 * Lets callers decide how a media3 CacheDataSource.Factory is built over a cache and an upstream
 * factory, which may be null.
 */
package audio.cache

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource

@UnstableApi
fun interface CacheDataSourceFactoryProvider {
    fun create(cache: Cache, upstream: DataSource.Factory?): CacheDataSource.Factory
}
