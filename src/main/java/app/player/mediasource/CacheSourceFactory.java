/*
 * Builds DefaultMediaSourceResolver instances for dependency injection from three providers: a
 * MediaSourceFactory, an HlsSourceFactory and a SubscriptionRepository. get() resolves each
 * provider at call time and passes the results to the static provide method, which calls the
 * resolver's constructor directly.
 */
package app.player.mediasource;

import account.domain.SubscriptionRepository;
import audiourl.HlsSourceFactory;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class CacheSourceFactory implements Factory<DefaultMediaSourceResolver> {
    private final Provider<MediaSourceFactory> sourceProvider;
    private final Provider<HlsSourceFactory> cacheProvider;
    private final Provider<SubscriptionRepository> executorProvider;

    public CacheSourceFactory(Provider<MediaSourceFactory> sourceProvider, Provider<HlsSourceFactory> cacheProvider, Provider<SubscriptionRepository> executorProvider) {
        this.sourceProvider = sourceProvider;
        this.cacheProvider = cacheProvider;
        this.executorProvider = executorProvider;
    }

    public static CacheSourceFactory create(Provider<MediaSourceFactory> sourceProvider, Provider<HlsSourceFactory> cacheProvider, Provider<SubscriptionRepository> executorProvider) {
        return new CacheSourceFactory(sourceProvider, cacheProvider, executorProvider);
    }

    /**
     * Static, so it needs no factory instance; it keeps no state, and each call constructs a new
     * resolver.
     */
    public static DefaultMediaSourceResolver provide(MediaSourceFactory mediaSourceFactory, HlsSourceFactory hlsSourceFactory, SubscriptionRepository subscriptionRepository) {
        return new DefaultMediaSourceResolver(mediaSourceFactory, hlsSourceFactory, subscriptionRepository);
    }

    /**
     * Nothing is cached: each call resolves the three providers again and returns a new
     * DefaultMediaSourceResolver, so any scoping has to come from a wrapper around this factory.
     */
    @Override
    public DefaultMediaSourceResolver get() {
        return provide(sourceProvider.get(), cacheProvider.get(), executorProvider.get());
    }
}
