/*
 * Supplies the UserAgentProvider from CacheModule.Companion.provideUserAgent, turning a null
 * result into NullPointerException. A single stateless factory is shared through InstanceHolder;
 * each get asks the module again, and DownloadCacheComponent's DoubleCheck wrapper keeps one
 * instance per component.
 */
package di2;

import offline.download.UserAgentProvider;

public final class SessionFactory implements dagger.internal.Factory<UserAgentProvider> {

    public static SessionFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static UserAgentProvider provideUserAgentProvider() {
        UserAgentProvider userAgentProvider = CacheModule.Companion.provideUserAgent();
        return dagger.internal.Preconditions.checkNotNullFromProvides(userAgentProvider);
    }

    @Override
    public UserAgentProvider get() {
        return provideUserAgentProvider();
    }

    private static final class InstanceHolder {

        private static final SessionFactory INSTANCE = new SessionFactory();

        static SessionFactory getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}
