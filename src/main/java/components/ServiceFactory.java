/*
 * Creates a ServiceComponent from nine providers: Router, Context, Analytics, RateDialogComponent,
 * FilterApi, AppDependencies, ProcessorProvider, AnalyticsSubcomponent and FeatureApi. Unlike the
 * view-model factories in this program, get() does not resolve the providers. It forwards the
 * provider objects themselves, so ServiceComponent decides when, and how often, each dependency is
 * fetched. create() and the constructor only store the nine providers, and every get() call
 * produces a new ServiceComponent.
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
import featureapi.FeatureApi;

public final class ServiceFactory implements Factory<ServiceComponent>{
    /**
     * The fields keep the providers, which are handed on unchanged and never called inside this
     * class.
     */
    private final javax.inject.Provider<Router> coreProvider;

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<Analytics> localeProvider;

    private final javax.inject.Provider<RateDialogComponent> apiProvider;

    private final javax.inject.Provider<FilterApi> cacheProvider;

    private final javax.inject.Provider<AppDependencies> storageProvider;

    private final javax.inject.Provider<ProcessorProvider> clockProvider;

    private final javax.inject.Provider<AnalyticsSubcomponent> loggerProvider;

    private final javax.inject.Provider<FeatureApi> interceptorProvider;

    /**
     * Plain assignment; a null provider is stored as is and passed on by get().
     */
    public ServiceFactory(javax.inject.Provider<Router> coreProvider,
                          javax.inject.Provider<Context> contextProvider,
                          javax.inject.Provider<Analytics> localeProvider,
                          javax.inject.Provider<RateDialogComponent> apiProvider,
                          javax.inject.Provider<FilterApi> cacheProvider,
                          javax.inject.Provider<AppDependencies> storageProvider,
                          javax.inject.Provider<ProcessorProvider> clockProvider,
                          javax.inject.Provider<AnalyticsSubcomponent> loggerProvider,
                          javax.inject.Provider<FeatureApi> interceptorProvider) {
        this.coreProvider = coreProvider;
        this.contextProvider = contextProvider;
        this.localeProvider = localeProvider;
        this.apiProvider = apiProvider;
        this.cacheProvider = cacheProvider;
        this.storageProvider = storageProvider;
        this.clockProvider = clockProvider;
        this.loggerProvider = loggerProvider;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public ServiceComponent get() {
        // The arguments are the provider fields, not their get() results; calling get() here would
        // fix each dependency at the moment the component is made instead of when it is used.
        return newInstance(coreProvider, contextProvider, localeProvider, apiProvider, cacheProvider, storageProvider, clockProvider, loggerProvider, interceptorProvider);
    }

    /**
     * ComponentFactory calls this with InstanceFactory providers, so on that path every provider
     * returns the one object given to build().
     */
    public static ServiceFactory create(javax.inject.Provider<Router> coreProvider,
                                        javax.inject.Provider<Context> contextProvider,
                                        javax.inject.Provider<Analytics> localeProvider,
                                        javax.inject.Provider<RateDialogComponent> apiProvider,
                                        javax.inject.Provider<FilterApi> cacheProvider,
                                        javax.inject.Provider<AppDependencies> storageProvider,
                                        javax.inject.Provider<ProcessorProvider> clockProvider,
                                        javax.inject.Provider<AnalyticsSubcomponent> loggerProvider,
                                        javax.inject.Provider<FeatureApi> interceptorProvider) {
        return new ServiceFactory(coreProvider, contextProvider, localeProvider, apiProvider, cacheProvider, storageProvider, clockProvider, loggerProvider, interceptorProvider);
    }

    /**
     * Takes providers rather than values, so calling it resolves none of the nine dependencies
     * itself.
     */
    public static ServiceComponent newInstance(javax.inject.Provider<Router> core,
                                               javax.inject.Provider<Context> context,
                                               javax.inject.Provider<Analytics> locale,
                                               javax.inject.Provider<RateDialogComponent> api,
                                               javax.inject.Provider<FilterApi> cache,
                                               javax.inject.Provider<AppDependencies> storage,
                                               javax.inject.Provider<ProcessorProvider> clock, javax.inject.Provider<AnalyticsSubcomponent> logger,
                                               javax.inject.Provider<FeatureApi> interceptor) {
        // Creates a new component per call; ComponentFactory adds single-instance caching on top
        // with DoubleCheck.
        return new ServiceComponent(core, context, locale, api, cache, storage, clock, logger, interceptor);
    }
}
