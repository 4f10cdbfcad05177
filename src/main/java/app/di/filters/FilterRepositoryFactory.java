/*
 * Dagger factory that builds a FeatureApiProvider from seven providers. Unlike most factories
 * here, it never calls get on them: get passes the provider objects through newInstance to the
 * FeatureApiProvider constructor, so building one resolves none of its dependencies. Each get
 * creates a new FeatureApiProvider, and FilterComponent wraps this factory in DoubleCheck to keep
 * a single one.
 */
package app.di.filters;

import android.content.Context;

import api.Database2;
import network2.Downloader2;
import app.di.graph.AppComponent;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import dagger.internal.Factory;
import data.config.Api;
import javax.inject.Provider;

public final class FilterRepositoryFactory implements Factory<FeatureApiProvider> {
    /**
     * analyticsProvider holds the Database2 provider and cacheProvider holds the Analytics
     * provider; the wiring follows type positions in the constructor and newInstance, not these
     * field names.
     */
    private final Provider<Database2> analyticsProvider;
    private final Provider<Analytics> cacheProvider;
    private final Provider<Context> contextProvider;
    private final Provider<Downloader2> dispatcherProvider;
    private final Provider<Router> apiProvider;
    private final Provider<Api> loggerProvider;
    private final Provider<AppComponent> sessionProvider;

    /**
     * Argument order is context, Router, AppComponent, Analytics, Database2, Downloader2, Api;
     * newInstance and the FeatureApiProvider constructor expect the same order.
     */
    public FilterRepositoryFactory(Provider<Context> provider, Provider<Router> provider2, Provider<AppComponent> provider3, Provider<Analytics> provider4, Provider<Database2> provider5, Provider<Downloader2> provider6, Provider<Api> provider7) {
        this.contextProvider = provider;
        this.apiProvider = provider2;
        this.sessionProvider = provider3;
        this.cacheProvider = provider4;
        this.analyticsProvider = provider5;
        this.dispatcherProvider = provider6;
        this.loggerProvider = provider7;
    }

    @Override // javax.inject.Provider
    public FeatureApiProvider get() {
        // Passes the providers themselves, so no dependency is created or looked up during this
        // call.
        return newInstance(this.contextProvider, this.apiProvider, this.sessionProvider, this.cacheProvider, this.analyticsProvider, this.dispatcherProvider, this.loggerProvider);
    }

    public static FilterRepositoryFactory create(Provider<Context> provider, Provider<Router> provider2, Provider<AppComponent> provider3, Provider<Analytics> provider4, Provider<Database2> provider5, Provider<Downloader2> provider6, Provider<Api> provider7) {
        return new FilterRepositoryFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static FeatureApiProvider newInstance(Provider<Context> provider, Provider<Router> provider2, Provider<AppComponent> provider3, Provider<Analytics> provider4, Provider<Database2> provider5, Provider<Downloader2> provider6, Provider<Api> provider7) {
        return new FeatureApiProvider(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }
}
