/*
 * Lets Dagger obtain FilterComponentProvider: create stores seven providers, get reads them all,
 * and newInstance forwards the values in createFeature's order to FeatureModule.
 */
package app.di.filters;

import android.content.Context;

import api.Database2;
import network2.Downloader2;
import app.di.graph.AppComponent;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.config.Api;
import javax.inject.Provider;

/**
 * Factory that resolves all seven dependencies and builds the feature through
 * FeatureModule.createFeature.
 */
public final class FilterComponentProviderFactory implements Factory<FilterComponentProvider> {
    /**
     * Fields pair with providers by declared type, not by name: this one holds the Database2
     * provider, which is the constructor's fifth argument and newInstance's fifth parameter.
     */
    private final Provider<Database2> analyticsProvider;
    private final Provider<Analytics> cacheProvider;
    private final Provider<Context> contextProvider;
    private final Provider<Downloader2> dispatcherProvider;
    private final Provider<Router> apiProvider;
    private final Provider<Api> loggerProvider;
    private final Provider<AppComponent> sessionProvider;

    /**
     * Providers arrive in createFeature's order: Context, Router, AppComponent, Analytics,
     * Database2, Downloader2, Api. Each field has its own type, so assigning an argument to the
     * wrong field fails to compile.
     */
    public FilterComponentProviderFactory(Provider<Context> provider, Provider<Router> provider2, Provider<AppComponent> provider3, Provider<Analytics> provider4, Provider<Database2> provider5, Provider<Downloader2> provider6, Provider<Api> provider7) {
        this.contextProvider = provider;
        this.apiProvider = provider2;
        this.sessionProvider = provider3;
        this.cacheProvider = provider4;
        this.analyticsProvider = provider5;
        this.dispatcherProvider = provider6;
        this.loggerProvider = provider7;
    }

    @Override // javax.inject.Provider
    public FilterComponentProvider get() {
        // All seven providers are resolved on every call, and no result is cached here.
        return newInstance(this.contextProvider.get(), this.apiProvider.get(), this.sessionProvider.get(), this.cacheProvider.get(), this.analyticsProvider.get(), this.dispatcherProvider.get(), this.loggerProvider.get());
    }

    /**
     * Static entry the generated component calls; it takes the same arguments, in the same order,
     * as the constructor.
     */
    public static FilterComponentProviderFactory create(Provider<Context> provider, Provider<Router> provider2, Provider<AppComponent> provider3, Provider<Analytics> provider4, Provider<Database2> provider5, Provider<Downloader2> provider6, Provider<Api> provider7) {
        return new FilterComponentProviderFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * Parameter names echo the field names, so cache carries the Analytics value and analytics
     * carries the Database2 value; the positions, not the names, match createFeature.
     */
    public static FilterComponentProvider newInstance(Context context, Router router, AppComponent appComponent, Analytics cache, Database2 analytics, Downloader2 dispatcher, Api logger) {
        // checkNotNullFromProvides throws if createFeature returns null, so get never returns
        // null.
        return Preconditions.checkNotNullFromProvides(FeatureModule.createFeature(context, router, appComponent, cache, analytics, dispatcher, logger));
    }
}
