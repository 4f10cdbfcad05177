/*
 * Dagger factory for PlaybackFactory. It stores ten providers and, on each get, passes all of them
 * unresolved to a new PlaybackFactory, so no dependency is created here. The constructor and
 * create only store providers. The static provide builds the result from any matching set of
 * providers. The constructor, create and provide take the same ten providers in the same order,
 * and get passes them on in that order.
 */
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
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RepositoryFactory implements Factory<PlaybackFactory> {

    private final Provider<Context> contextProvider;

    private final Provider<Router> appConfigProvider;

    private final Provider<Analytics> clientInfoProvider;

    private final Provider<RateDialogComponent> sessionProvider;

    private final Provider<Database2> cacheProvider;

    private final Provider<FilterApi> settingsProvider;

    private final Provider<AppDependencies> gatewayProvider;

    private final Provider<ProcessorProvider> sourceProvider;

    private final Provider<AnalyticsSubcomponent> dispatcherProvider;

    private final Provider<FeatureApi> storageProvider;

    /**
     * Field names don't follow the provided types. clientInfoProvider gives Analytics,
     * sessionProvider a RateDialogComponent, cacheProvider a Database2 and settingsProvider a
     * FilterApi. gatewayProvider gives AppDependencies, sourceProvider a ProcessorProvider,
     * dispatcherProvider an AnalyticsSubcomponent and storageProvider a FeatureApi. Wire them by
     * type argument, not by name.
     */
    public RepositoryFactory(Provider<Context> contextProvider, Provider<Router> appConfigProvider, Provider<Analytics> clientInfoProvider, Provider<RateDialogComponent> sessionProvider, Provider<Database2> cacheProvider, Provider<FilterApi> settingsProvider, Provider<AppDependencies> gatewayProvider, Provider<ProcessorProvider> sourceProvider, Provider<AnalyticsSubcomponent> dispatcherProvider, Provider<FeatureApi> storageProvider) {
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
     * Does the same as the constructor; it adds no checks or caching.
     */
    public static RepositoryFactory create(Provider<Context> contextProvider, Provider<Router> appConfigProvider, Provider<Analytics> clientInfoProvider, Provider<RateDialogComponent> sessionProvider, Provider<Database2> cacheProvider, Provider<FilterApi> settingsProvider, Provider<AppDependencies> gatewayProvider, Provider<ProcessorProvider> sourceProvider, Provider<AnalyticsSubcomponent> dispatcherProvider, Provider<FeatureApi> storageProvider) {
        return new RepositoryFactory(contextProvider, appConfigProvider, clientInfoProvider, sessionProvider, cacheProvider, settingsProvider, gatewayProvider, sourceProvider, dispatcherProvider, storageProvider);
    }

    // The repository receives the providers themselves, not resolved instances.
    public static PlaybackFactory provide(Provider<Context> contextProvider, Provider<Router> appConfigProvider, Provider<Analytics> clientInfoProvider, Provider<RateDialogComponent> sessionProvider, Provider<Database2> cacheProvider, Provider<FilterApi> settingsProvider, Provider<AppDependencies> gatewayProvider, Provider<ProcessorProvider> sourceProvider, Provider<AnalyticsSubcomponent> dispatcherProvider, Provider<FeatureApi> storageProvider) {
        // Providers are handed on unresolved, so PlaybackFactory decides when, and how often, each
        // dependency gets created.
        return new PlaybackFactory(contextProvider, appConfigProvider, clientInfoProvider, sessionProvider, cacheProvider, settingsProvider, gatewayProvider, sourceProvider, dispatcherProvider, storageProvider);
    }

    /**
     * Each call builds a new PlaybackFactory; this factory does no caching of its own.
     */
    @Override
    public PlaybackFactory get() {
        // The fields go to provide in constructor order, which matches PlaybackFactory's parameter
        // order. Adding a dependency therefore means changing the field list, the constructor,
        // create, provide and this call together. If they fall out of step, compilation fails, or
        // two providers with the same type argument end up in each other's places.
        return provide(this.contextProvider, this.appConfigProvider, this.clientInfoProvider, this.sessionProvider, this.cacheProvider, this.settingsProvider, this.gatewayProvider, this.sourceProvider, this.dispatcherProvider, this.storageProvider);
    }
}
