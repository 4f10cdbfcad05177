/*
 * Dagger factory that builds a ContentDetailsDeeplinkHandler from a Router; create wraps a router
 * provider, while newInstance builds directly from a router.
 */
package app.deeplink2;

import app.navigation.fragment.Router;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RepositoryFactory implements Factory<ContentDetailsDeeplinkHandler> {
    private final Provider<Router> routerProvider;

    public RepositoryFactory(Provider<Router> routerProvider){
        this.routerProvider = routerProvider;
    }

    public static RepositoryFactory create(Provider<Router> routerProvider) {
        return new RepositoryFactory(routerProvider);
    }

    public static ContentDetailsDeeplinkHandler newInstance(Router router){
        return new ContentDetailsDeeplinkHandler(router);
    }

    @Override
    public ContentDetailsDeeplinkHandler get() {
        // Fetches the router on every call and returns a new handler each time, with no caching.
        return newInstance(routerProvider.get());
    }
}
