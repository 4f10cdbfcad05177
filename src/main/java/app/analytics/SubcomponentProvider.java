/*
 * Unscoped Dagger factory that yields the AnalyticsSubcomponent by taking the holder from its
 * provider and passing it to AnalyticsModule.createSubcomponent.
 */
package app.analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import lazy.ApiHolder;

import javax.inject.Provider;

public final class SubcomponentProvider implements Factory<AnalyticsSubcomponent> {
    private final Provider<ApiHolder<AnalyticsSubcomponent>> subcomponentFactoryProvider;

    public SubcomponentProvider(Provider<ApiHolder<AnalyticsSubcomponent>> subcomponentFactoryProvider) {
        this.subcomponentFactoryProvider = subcomponentFactoryProvider;
    }

    public static SubcomponentProvider create(Provider<ApiHolder<AnalyticsSubcomponent>> subcomponentFactoryProvider) {
        return new SubcomponentProvider(subcomponentFactoryProvider);
    }

    /**
     * A null return from the module call is turned into an exception by checkNotNullFromProvides
     * rather than handed to the caller.
     */
    public static AnalyticsSubcomponent provideSubcomponent(ApiHolder<AnalyticsSubcomponent> subcomponentFactory) {
        return Preconditions.checkNotNullFromProvides(AnalyticsModule.createSubcomponent(subcomponentFactory));
    }

    @Override
    public AnalyticsSubcomponent get() {
        // Last link of the chain registry, holder, subcomponent; each get() asks the upstream
        // provider for the holder again and builds from it.
        return provideSubcomponent(subcomponentFactoryProvider.get());
    }
}
