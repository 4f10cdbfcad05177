/*
 * Yields a BuilderProvider built by ContentFeatures.createFeature from the same nine kinds of
 * dependency that a ServiceComponent takes. Where ServiceFactory passes providers through, this
 * factory first resolves them to plain values, so createFeature receives concrete objects fixed at
 * the time of the call. The constructor and create() only store providers. newInstance() is the
 * value-level entry that get() delegates to, and it rejects a null result.
 */
package components;

import android.content.Context;
import app.analytics.AnalyticsSubcomponent;
import app.feature2.AppDependencies;
import app.di.filters.FilterApi;
import app.navigation.fragment.Router;
import app.feature5.ProcessorProvider;
import app.rating.RateDialogComponent;
import contextapi.Analytics;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import featureapi.FeatureApi;

/**
 * Factory for BuilderProvider. All nine dependencies are resolved on each get() and passed to
 * ContentFeatures.
 */
public final class ServiceProviderFactory implements Factory<BuilderProvider>{
    /**
     * These nine providers are called only from get(), once each per call, and never in the
     * constructor.
     */
    private final javax.inject.Provider<Router> coreProvider;

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<Analytics> localeProvider;

    private final javax.inject.Provider<RateDialogComponent> apiProvider;

    /**
     * FilterApi and AppDependencies are resolved like the rest, on each get(), so two calls may
     * see different instances if their providers are unscoped.
     */
    private final javax.inject.Provider<FilterApi> cacheProvider;

    private final javax.inject.Provider<AppDependencies> storageProvider;

    private final javax.inject.Provider<ProcessorProvider> clientProvider;

    private final javax.inject.Provider<AnalyticsSubcomponent> loggerProvider;

    private final javax.inject.Provider<FeatureApi> interceptorProvider;

    /**
     * Assignment only; building the factory resolves nothing and performs no null checks on the
     * providers.
     */
    public ServiceProviderFactory(javax.inject.Provider<Router> coreProvider,
                                  javax.inject.Provider<Context> contextProvider,
                                  javax.inject.Provider<Analytics> localeProvider,
                                  javax.inject.Provider<RateDialogComponent> apiProvider,
                                  javax.inject.Provider<FilterApi> cacheProvider,
                                  javax.inject.Provider<AppDependencies> storageProvider,
                                  javax.inject.Provider<ProcessorProvider> clientProvider,
                                  javax.inject.Provider<AnalyticsSubcomponent> loggerProvider,
                                  javax.inject.Provider<FeatureApi> interceptorProvider) {
        this.coreProvider = coreProvider;
        this.contextProvider = contextProvider;
        this.localeProvider = localeProvider;
        this.apiProvider = apiProvider;
        this.cacheProvider = cacheProvider;
        this.storageProvider = storageProvider;
        this.clientProvider = clientProvider;
        this.loggerProvider = loggerProvider;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public BuilderProvider get() {
        // Argument order must match ContentFeatures.provideBuilderProvider; clientProvider carries
        // ProcessorProvider.
        return newInstance(coreProvider.get(), contextProvider.get(), localeProvider.get(), apiProvider.get(), cacheProvider.get(), storageProvider.get(), clientProvider.get(), loggerProvider.get(), interceptorProvider.get());
    }

    /**
     * The parameter types are all distinct, so a reordered argument here or in get() is caught by
     * the compiler.
     */
    public static ServiceProviderFactory create(javax.inject.Provider<Router> coreProvider,
                                                javax.inject.Provider<Context> contextProvider,
                                                javax.inject.Provider<Analytics> localeProvider,
                                                javax.inject.Provider<RateDialogComponent> apiProvider,
                                                javax.inject.Provider<FilterApi> cacheProvider,
                                                javax.inject.Provider<AppDependencies> storageProvider,
                                                javax.inject.Provider<ProcessorProvider> clientProvider,
                                                javax.inject.Provider<AnalyticsSubcomponent> loggerProvider,
                                                javax.inject.Provider<FeatureApi> interceptorProvider) {
        // Each create() call returns a new factory; no instance is shared.
        return new ServiceProviderFactory(coreProvider, contextProvider, localeProvider, apiProvider, cacheProvider, storageProvider, clientProvider, loggerProvider, interceptorProvider);
    }

    /**
     * Callers that already hold the nine values can use this directly; the order is the one
     * createFeature takes.
     */
    public static BuilderProvider newInstance(Router core,
                                              Context context,
                                              Analytics locale,
                                              RateDialogComponent api,
                                              FilterApi cache,
                                              AppDependencies storage,
                                              ProcessorProvider client,
                                              AnalyticsSubcomponent logger,
                                              FeatureApi interceptor) {
        // checkNotNullFromProvides throws NullPointerException when createFeature returns null, so
        // get() either yields a non-null BuilderProvider or fails at this point.
        return Preconditions.checkNotNullFromProvides(ContentFeatures.createFeature(core, context, locale, api, cache, storage, client, logger, interceptor));
    }
}
