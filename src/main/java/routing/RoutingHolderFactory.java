/*
 * Resolves a RoutingSource from its provider on each get() and returns the holder that
 * PremiumFeatureFactory.featureProvider derives from it.
 */
package routing;

import app.premium.injection.PremiumFeatureFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import lazy.ApiHolder;

/**
 * Hands out the Routing holder of the account feature's source.
 */
public final class RoutingHolderFactory implements Factory<ApiHolder<Routing>> {
    private final Provider<RoutingSource> source;

    private RoutingHolderFactory(Provider<RoutingSource> source) {
        this.source = source;
    }

    public static RoutingHolderFactory create(Provider<RoutingSource> source) {
        return new RoutingHolderFactory(source);
    }

    @Override
    public ApiHolder<Routing> get() {
        // checkNotNullFromProvides throws NullPointerException if featureProvider returns null, so
        // a null holder never enters the graph.
        return Preconditions.checkNotNullFromProvides(PremiumFeatureFactory.featureProvider(source.get()));
    }
}
