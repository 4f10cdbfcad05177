/*
 * Supplies the ConcurrentHashMap from File to SimpleCache by delegating to
 * CacheModule.Companion.provideCacheMap and rejecting a null result with NullPointerException. One
 * stateless factory object is shared through InstanceHolder, and it caches nothing, so
 * DownloadCacheComponent wraps it in DoubleCheck to keep a single map per component.
 */
package di2;

import androidx.media3.datasource.cache.SimpleCache;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheMapFactory implements dagger.internal.Factory<ConcurrentHashMap<File, SimpleCache>> {

    public static CacheMapFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static ConcurrentHashMap<File, SimpleCache> provideCacheMap() {
        ConcurrentHashMap<File, SimpleCache> cacheMap = CacheModule.Companion.provideCacheMap();
        return dagger.internal.Preconditions.checkNotNullFromProvides(cacheMap);
    }

    @Override
    public ConcurrentHashMap<File, SimpleCache> get() {
        ConcurrentHashMap<File, SimpleCache> cacheMap = provideCacheMap();
        return cacheMap;
    }

    private static final class InstanceHolder {

        private static final CacheMapFactory INSTANCE = new CacheMapFactory();

        static CacheMapFactory getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}
