/*
 * Supplies the Handler from CacheModule.Companion.provideBackgroundHandler, rejecting null with
 * NullPointerException. The lazily created singleton factory caches nothing;
 * DownloadCacheComponent wraps it in SingleCheck so one Handler is kept.
 */
package di2;

import android.os.Handler;

public final class HandlerFactory implements dagger.internal.Factory<Handler> {

    public static HandlerFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static Handler provideHandler() {
        Handler handler = CacheModule.Companion.provideBackgroundHandler();
        return dagger.internal.Preconditions.checkNotNullFromProvides(handler);
    }

    @Override
    public Handler get() {
        Handler handler = provideHandler();
        return handler;
    }

    private static final class InstanceHolder {

        private static final HandlerFactory INSTANCE = new HandlerFactory();

        static HandlerFactory getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}
