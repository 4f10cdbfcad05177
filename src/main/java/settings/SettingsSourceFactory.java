/*
 * A Dagger factory that builds a SettingsSource on each get(). It stores ten providers, resolves
 * every one of them at call time, and passes the values to MainFeatureFactory.createFeature. The
 * constructor is private, so instances come only from the static create method. The result is
 * null-checked, so a createFeature that returns null fails at this point rather than later at a
 * use site. Nothing is cached here: two get() calls make two createFeature calls.
 */
package settings;

import android.content.Context;
import app.analytics.AnalyticsSubcomponent;
import app.di.filters.FilterApi;
import app.di.graph.AppComponent;
import app.feature.main.MainFeatureFactory;
import app.feature2.AppDependencies;
import app.feature5.ProcessorProvider;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import contextapi.Analytics;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import featureapi.FeatureApi;
import javax.inject.Provider;

/**
 * Builds the content details feature's SettingsSource from its ten inputs, resolved on each get().
 */
public final class SettingsSourceFactory implements Factory<SettingsSource> {
    /**
     * Each dependency is kept as a Provider rather than a value, so nothing is resolved until
     * get() runs.
     */
    private final Provider<Context> context;
    private final Provider<Router> router;
    private final Provider<Analytics> analytics;
    private final Provider<RateDialogComponent> rateDialogComponent;
    private final Provider<FilterApi> filterApi;
    private final Provider<AppDependencies> appDependencies;
    private final Provider<ProcessorProvider> processorProvider;
    private final Provider<AnalyticsSubcomponent> analyticsSubcomponent;
    private final Provider<AppComponent> appComponent;
    private final Provider<FeatureApi> feature;

    /**
     * Stores the providers untouched; none of them is called during construction.
     */
    private SettingsSourceFactory(Provider<Context> context, Provider<Router> router, Provider<Analytics> analytics,
            Provider<RateDialogComponent> rateDialogComponent, Provider<FilterApi> filterApi,
            Provider<AppDependencies> appDependencies, Provider<ProcessorProvider> processorProvider,
            Provider<AnalyticsSubcomponent> analyticsSubcomponent, Provider<AppComponent> appComponent,
            Provider<FeatureApi> feature) {
        this.context = context;
        this.router = router;
        this.analytics = analytics;
        this.rateDialogComponent = rateDialogComponent;
        this.filterApi = filterApi;
        this.appDependencies = appDependencies;
        this.processorProvider = processorProvider;
        this.analyticsSubcomponent = analyticsSubcomponent;
        this.appComponent = appComponent;
        this.feature = feature;
    }

    /**
     * Static entry point for building the factory. It keeps the providers in the order the
     * constructor and createFeature expect.
     */
    public static SettingsSourceFactory create(Provider<Context> context, Provider<Router> router,
            Provider<Analytics> analytics, Provider<RateDialogComponent> rateDialogComponent, Provider<FilterApi> filterApi,
            Provider<AppDependencies> appDependencies, Provider<ProcessorProvider> processorProvider,
            Provider<AnalyticsSubcomponent> analyticsSubcomponent, Provider<AppComponent> appComponent,
            Provider<FeatureApi> feature) {
        return new SettingsSourceFactory(context, router, analytics, rateDialogComponent, filterApi, appDependencies,
                processorProvider, analyticsSubcomponent, appComponent, feature);
    }

    @Override
    public SettingsSource get() {
        // Calls each provider once per get(), left to right in this argument order, before
        // createFeature runs.
        return Preconditions.checkNotNullFromProvides(MainFeatureFactory.createFeature(context.get(), router.get(),
                analytics.get(), rateDialogComponent.get(), filterApi.get(), appDependencies.get(), processorProvider.get(),
                analyticsSubcomponent.get(), appComponent.get(), feature.get()));
    }
}
