/*
 * Supplies the OkHttpClient from CacheModule.Companion.provideLoader, throwing
 * NullPointerException if that returns null. The single factory instance lives in InstanceHolder
 * and caches nothing, so each get calls the module again; per-component sharing comes from the
 * DoubleCheck wrapper in DownloadCacheComponent.
 */
package di2;

public final class DispatcherFactory implements dagger.internal.Factory<okhttp3.OkHttpClient> {

    public static DispatcherFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static okhttp3.OkHttpClient provideDispatcher() {
        okhttp3.OkHttpClient dispatcher = CacheModule.Companion.provideLoader();
        return dagger.internal.Preconditions.checkNotNullFromProvides(dispatcher);
    }

    @Override
    public okhttp3.OkHttpClient get() {
        okhttp3.OkHttpClient dispatcher = provideDispatcher();
        return dispatcher;
    }

    private static final class InstanceHolder {

        private static final DispatcherFactory INSTANCE = new DispatcherFactory();

        static DispatcherFactory getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}
