package repository;

import android.content.Context;

import app.feature2.AppDependencies;
import app.feature5.ProcessorProvider;
import app.navigation.fragment.Router;
import app.analytics.AnalyticsSubcomponent;
import app.di.filters.FilterApi;
import app.rating.RateDialogComponent;
import api.Database2;
import contextapi.Analytics;
import featureapi.FeatureApi;
import li.d_2;
import hj.a_2;

/**
 * Holds providers rather than instances, so nothing is resolved when the factory is built.
 */
public final class RepositoryFactory implements d_2<Repository> {

    private final a_2<Context> contextProvider;

    private final a_2<Router> appConfigProvider;

    private final a_2<Analytics> clientInfoProvider;

    private final a_2<RateDialogComponent> sessionProvider;

    private final a_2<Database2> cacheProvider;

    private final a_2<FilterApi> settingsProvider;

    private final a_2<AppDependencies> gatewayProvider;

    private final a_2<ProcessorProvider> sourceProvider;

    private final a_2<AnalyticsSubcomponent> dispatcherProvider;

    private final a_2<FeatureApi> storageProvider;

    /**
     * All ten providers are stored as given; none is invoked here.
     */
    public RepositoryFactory(a_2<Context> contextProvider, a_2<Router> appConfigProvider, a_2<Analytics> clientInfoProvider, a_2<RateDialogComponent> sessionProvider, a_2<Database2> cacheProvider, a_2<FilterApi> settingsProvider, a_2<AppDependencies> gatewayProvider, a_2<ProcessorProvider> sourceProvider, a_2<AnalyticsSubcomponent> dispatcherProvider, a_2<FeatureApi> storageProvider) {
        this.contextProvider = contextProvider;
        this.appConfigProvider = appConfigProvider;
        this.clientInfoProvider = clientInfoProvider;
        this.sessionProvider = sessionProvider;
        this.cacheProvider = cacheProvider;
        this.settingsProvider = settingsProvider;
        this.gatewayProvider = gatewayProvider;
        this.sourceProvider = sourceProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.storageProvider = storageProvider;
    }

    /**
     * Static creation path used by the generated graph; it is equivalent to the constructor.
     */
    public static RepositoryFactory create(a_2<Context> contextProvider, a_2<Router> appConfigProvider, a_2<Analytics> clientInfoProvider, a_2<RateDialogComponent> sessionProvider, a_2<Database2> cacheProvider, a_2<FilterApi> settingsProvider, a_2<AppDependencies> gatewayProvider, a_2<ProcessorProvider> sourceProvider, a_2<AnalyticsSubcomponent> dispatcherProvider, a_2<FeatureApi> storageProvider) {
        return new RepositoryFactory(contextProvider, appConfigProvider, clientInfoProvider, sessionProvider, cacheProvider, settingsProvider, gatewayProvider, sourceProvider, dispatcherProvider, storageProvider);
    }

    // The repository receives the providers themselves, not resolved instances.
    public static Repository provide(a_2<Context> contextProvider, a_2<Router> appConfigProvider, a_2<Analytics> clientInfoProvider, a_2<RateDialogComponent> sessionProvider, a_2<Database2> cacheProvider, a_2<FilterApi> settingsProvider, a_2<AppDependencies> gatewayProvider, a_2<ProcessorProvider> sourceProvider, a_2<AnalyticsSubcomponent> dispatcherProvider, a_2<FeatureApi> storageProvider) {
        // Providers are handed on unresolved, so Repository decides when, and how often, each
        // dependency gets created.
        return new Repository(contextProvider, appConfigProvider, clientInfoProvider, sessionProvider, cacheProvider, settingsProvider, gatewayProvider, sourceProvider, dispatcherProvider, storageProvider);
    }

    /**
     * Each call builds a new Repository; this factory does no caching of its own.
     */
    @Override
    public Repository get() {
        // Passes its stored providers through, so repositories created by one factory share the
        // same providers.
        return provide(this.contextProvider, this.appConfigProvider, this.clientInfoProvider, this.sessionProvider, this.cacheProvider, this.settingsProvider, this.gatewayProvider, this.sourceProvider, this.dispatcherProvider, this.storageProvider);
    }
}
