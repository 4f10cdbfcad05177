/*
 * Unscoped Dagger factory that turns an AnalyticsRegistry into the subcomponent holder by passing
 * a registry from its provider to AnalyticsModule.createTrackerFactory.
 */
package app.analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import lazy.ApiHolder;

import javax.inject.Provider;

public final class SubcomponentFactoryProvider implements Factory<ApiHolder<AnalyticsSubcomponent>> {
    private final Provider<AnalyticsRegistry> analyticsRegistryProvider;

    public SubcomponentFactoryProvider(Provider<AnalyticsRegistry> analyticsRegistryProvider) {
        this.analyticsRegistryProvider = analyticsRegistryProvider;
    }

    public static SubcomponentFactoryProvider create(Provider<AnalyticsRegistry> analyticsRegistryProvider) {
        return new SubcomponentFactoryProvider(analyticsRegistryProvider);
    }

    /**
     * Static entry point usable without a factory instance; a null result from the module raises
     * an exception instead of being returned.
     */
    public static ApiHolder<AnalyticsSubcomponent> provideSubcomponentFactory(AnalyticsRegistry analyticsRegistry) {
        return Preconditions.checkNotNullFromProvides(AnalyticsModule.createTrackerFactory(analyticsRegistry));
    }

    @Override
    public ApiHolder<AnalyticsSubcomponent> get() {
        // The registry is fetched again on every call, so any caching depends on how the upstream
        // provider is scoped.
        return provideSubcomponentFactory(analyticsRegistryProvider.get());
    }
}
