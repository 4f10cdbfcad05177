/*
 * Dagger factory that turns six dependencies into a ComponentProviderImpl by delegating to
 * SearchFeatureFactory.createFeature. The constructor and create only store the handles.
 * provideComponent passes the result through checkNotNullFromProvides, so a null from
 * createFeature fails here with a NullPointerException instead of reaching whatever injects the
 * ComponentProviderImpl.
 */
package app.rating;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.feature2.AppDependencies;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import network2.Downloader2;

/**
 * Builds the ComponentProviderImpl from six dependencies, all resolved eagerly at the moment get() is
 * called.
 */
public final class ComponentFactoryProvider implements Factory<ComponentProviderImpl> {
  private final Provider<Router> routerProvider;

  private final Provider<AppComponent> appComponentProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Downloader2> downloaderProvider;

  private final Provider<AppDependencies> appDependenciesProvider;

  private final Provider<AnalyticsSubcomponent> analyticsSubcomponentProvider;

  public ComponentFactoryProvider(Provider<Router> routerProvider, Provider<AppComponent> appComponentProvider,
      Provider<Analytics> analyticsProvider, Provider<Downloader2> downloaderProvider,
      Provider<AppDependencies> appDependenciesProvider,
      Provider<AnalyticsSubcomponent> analyticsSubcomponentProvider) {
    this.routerProvider=routerProvider;
    this.appComponentProvider=appComponentProvider;
    this.analyticsProvider=analyticsProvider;
    this.downloaderProvider=downloaderProvider;
    this.appDependenciesProvider=appDependenciesProvider;
    this.analyticsSubcomponentProvider=analyticsSubcomponentProvider;
  }

  @Override
  public ComponentProviderImpl get() {
    // The six handles are resolved again on every call, so whether the same router, analytics or
    // downloader objects are reused depends on the scoping of those handles, not on this factory.
    return provideComponent(routerProvider.get(), appComponentProvider.get(), analyticsProvider.get(),
        downloaderProvider.get(), appDependenciesProvider.get(), analyticsSubcomponentProvider.get());
  }

  public static ComponentFactoryProvider create(Provider<Router> routerProvider,
      Provider<AppComponent> appComponentProvider, Provider<Analytics> analyticsProvider,
      Provider<Downloader2> downloaderProvider, Provider<AppDependencies> appDependenciesProvider,
      Provider<AnalyticsSubcomponent> analyticsSubcomponentProvider) {
    return new ComponentFactoryProvider(routerProvider, appComponentProvider, analyticsProvider,
        downloaderProvider, appDependenciesProvider, analyticsSubcomponentProvider);
  }

  /**
   * The AppComponent parameter is named sessionComponent and is passed on in that position. The
   * argument order here must match createFeature's parameter order.
   */
  public static ComponentProviderImpl provideComponent(Router router, AppComponent sessionComponent,
      Analytics analytics, Downloader2 downloader, AppDependencies appDependencies,
      AnalyticsSubcomponent analyticsSubcomponent) {
    // Nothing is cached, so each call asks createFeature for a new result. Dagger's
    // checkNotNullFromProvides returns a non-null value unchanged and throws NullPointerException
    // on null.
    return Preconditions.checkNotNullFromProvides(SearchFeatureFactory.createFeature(router, sessionComponent, analytics, downloader, appDependencies, analyticsSubcomponent));
  }
}
