package app.di.graph;

import android.content.Context;

import api.Database2;
import app.component.Services;
import app.feature4.ApiService;
import app.navigation.fragment.Router;
import app.fenrania.context.UserCacheEvictor;
import dagger.internal.Factory;
import data.config.Api;
import featureapi.FeatureApi;
import javax.inject.Provider;
import network2.Downloader2;

/**
 * Factory for AppServicesFactory that hands over the nine providers themselves rather than resolving
 * them, so nothing is built when get is called.
 */
public final class AppComponentFactory implements Factory<AppServicesFactory> {
    private final Provider<Context> contextProvider;
    private final Provider<Router> preferencesProvider;
    private final Provider<Database2> configProvider;
    private final Provider<Services> analyticsProvider;
    private final Provider<ApiService> dispatcherProvider;
    private final Provider<Api> loggerProvider;
    private final Provider<UserCacheEvictor> sessionStoreProvider;
    private final Provider<Downloader2> apiProvider;
    private final Provider<FeatureApi> repositoryProvider;

    /**
     * Constructor parameter order differs from field declaration order; create and newInstance
     * follow the parameter order, context, UserCacheEvictor, Router, ApiService, Database2,
     * Services, Api, Downloader2, FeatureApi.
     */
    public AppComponentFactory(Provider<Context> provider, Provider<UserCacheEvictor> provider2, Provider<Router> provider3, Provider<ApiService> provider4, Provider<Database2> provider5, Provider<Services> provider6, Provider<Api> provider7, Provider<Downloader2> provider8, Provider<FeatureApi> provider9) {
        this.contextProvider = provider;
        this.sessionStoreProvider = provider2;
        this.preferencesProvider = provider3;
        this.dispatcherProvider = provider4;
        this.configProvider = provider5;
        this.analyticsProvider = provider6;
        this.loggerProvider = provider7;
        this.apiProvider = provider8;
        this.repositoryProvider = provider9;
    }

    @Override // javax.inject.Provider
    public AppServicesFactory get() {
        // Arguments must follow the AppServicesFactory constructor order, which matches this class's
        // constructor and not the field names.
        return newInstance(this.contextProvider, this.sessionStoreProvider, this.preferencesProvider, this.dispatcherProvider, this.configProvider, this.analyticsProvider, this.loggerProvider, this.apiProvider, this.repositoryProvider);
    }

    public static AppComponentFactory create(Provider<Context> provider, Provider<UserCacheEvictor> provider2, Provider<Router> provider3, Provider<ApiService> provider4, Provider<Database2> provider5, Provider<Services> provider6, Provider<Api> provider7, Provider<Downloader2> provider8, Provider<FeatureApi> provider9) {
        return new AppComponentFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    /**
     * Builds a new component on every call; nothing here caches it.
     */
    public static AppServicesFactory newInstance(Provider<Context> provider, Provider<UserCacheEvictor> provider2, Provider<Router> provider3, Provider<ApiService> provider4, Provider<Database2> provider5, Provider<Services> provider6, Provider<Api> provider7, Provider<Downloader2> provider8, Provider<FeatureApi> provider9) {
        return new AppServicesFactory(provider, provider2, provider3, provider4, provider5, provider8, provider7, provider9, provider6);
    }
}
