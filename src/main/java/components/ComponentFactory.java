/*
 * Assembles a ServiceComponentContract from nine supplied objects: a Router, an Android Context,
 * Analytics, a RateDialogComponent, a FilterApi, AppDependencies, a ProcessorProvider, an
 * AnalyticsSubcomponent and a FeatureApi. builder() returns a Builder whose build() null-checks
 * every argument and creates a ComponentImpl. ComponentImpl wraps each argument in an
 * InstanceFactory, feeds those providers to ServiceFactory and memoizes the result with
 * DoubleCheck. As a result, getBuilderProvider() returns one holder for the whole life of the
 * component.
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
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import featureapi.FeatureApi;
import lazy.ApiHolder;
import javax.inject.Provider;

public final class ComponentFactory {
  public static ServiceComponentContract.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements ServiceComponentContract.Builder {
    @Override
    public ServiceComponentContract build(Router router, Context context, Analytics locale, RateDialogComponent api, FilterApi cache, AppDependencies storage, ProcessorProvider client, AnalyticsSubcomponent logger, FeatureApi interceptor) {
      // Every argument is checked before anything is built, so a null fails here with
      // NullPointerException instead of later inside a provider.
      Preconditions.checkNotNull(router);
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(locale);
      Preconditions.checkNotNull(api);
      Preconditions.checkNotNull(cache);
      Preconditions.checkNotNull(storage);
      Preconditions.checkNotNull(client);
      Preconditions.checkNotNull(logger);
      Preconditions.checkNotNull(interceptor);
      return new ComponentImpl(router, context, locale, api, cache, storage, client, logger, interceptor);
    }
  }

  private static final class ComponentImpl implements ServiceComponentContract {
    private final ComponentImpl component = this;

    /**
     * Each of these nine providers wraps one fixed build() argument and returns that same object
     * from every get().
     */
    private Provider<Router> coreProvider;

    private Provider<Context> contextProvider;

    private Provider<Analytics> localeProvider;

    private Provider<RateDialogComponent> apiProvider;

    private Provider<FilterApi> cacheProvider;

    private Provider<AppDependencies> storageProvider;

    private Provider<ProcessorProvider> clockProvider;

    private Provider<AnalyticsSubcomponent> loggerProvider;

    private Provider<FeatureApi> interceptorProvider;

    /**
     * This provider is unscoped: each get() on it runs ServiceFactory and builds a new
     * ServiceComponent, and only builderProvider adds caching.
     */
    private Provider<ServiceComponent> serviceComponentProvider;

    private Provider<ApiHolder<Service2>> builderProvider;

    private ComponentImpl(Router router, Context context, Analytics locale, RateDialogComponent api, FilterApi cache, AppDependencies storage, ProcessorProvider client, AnalyticsSubcomponent logger, FeatureApi interceptor) {

      // All wiring happens in the constructor, so a ComponentImpl is complete before build()
      // returns it.
      initialize(router, context, locale, api, cache, storage, client, logger, interceptor);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Router router, final Context context, final Analytics locale, final RateDialogComponent api, final FilterApi cache, final AppDependencies storage, final ProcessorProvider client, final AnalyticsSubcomponent logger, final FeatureApi interceptor) {
      this.coreProvider = InstanceFactory.create(router);
      this.contextProvider = InstanceFactory.create(context);
      this.localeProvider = InstanceFactory.create(locale);
      this.apiProvider = InstanceFactory.create(api);
      this.cacheProvider = InstanceFactory.create(cache);
      this.storageProvider = InstanceFactory.create(storage);
      this.clockProvider = InstanceFactory.create(client);
      this.loggerProvider = InstanceFactory.create(logger);
      this.interceptorProvider = InstanceFactory.create(interceptor);
      // ServiceFactory receives the providers, not their values, so nothing is constructed until
      // the first request.
      this.serviceComponentProvider = ServiceFactory.create(coreProvider, contextProvider, localeProvider, apiProvider, cacheProvider, storageProvider, clockProvider, loggerProvider, (Factory)interceptorProvider);
      // The service component itself serves as the holder, created once per component
      this.builderProvider = DoubleCheck.provider((Provider)serviceComponentProvider);
    }

    @Override
    public ApiHolder<Service2> getBuilderProvider() {
      // The first call builds the ServiceComponent; later calls return that same object.
      return builderProvider.get();
    }
  }
}
