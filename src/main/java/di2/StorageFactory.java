/*
 * Supplies the CacheDataSourceFactoryProvider from CacheModule.Companion.provideCacheFactory and
 * throws NullPointerException if that returns null. The factory is a stateless singleton created
 * on first use of InstanceHolder; get calls the module each time, so DownloadCacheComponent wraps
 * it in DoubleCheck to give its consumers one shared instance.
 */
package di2;

import audio.cache.CacheDataSourceFactoryProvider;

public final class StorageFactory implements dagger.internal.Factory<CacheDataSourceFactoryProvider> {

    public static StorageFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static CacheDataSourceFactoryProvider provideCacheDataSourceFactoryProvider() {
        CacheDataSourceFactoryProvider provider = CacheModule.Companion.provideCacheFactory();
        return dagger.internal.Preconditions.checkNotNullFromProvides(provider);
    }

    @Override
    public CacheDataSourceFactoryProvider get() {
        return provideCacheDataSourceFactoryProvider();
    }

    private static final class InstanceHolder {

        private static final StorageFactory INSTANCE = new StorageFactory();

        static StorageFactory getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}
