/*
 * Supplies a DetailsProvider by resolving six providers and passing their values to
 * FeatureFactory.createFeature. The factory does no caching: each get() reads every provider again
 * and calls createFeature again, so any reuse of the result comes from the caller's scoping. A
 * null from createFeature becomes an exception instead of being returned.
 */
package feature.provider;

import app.analytics.AnalyticsSubcomponent;
import app.feature2.AppDependencies;
import app.feature5.ProcessorProvider;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import network.DownloadApi;

public final class DetailsComponentProviderFactory implements Factory<DetailsProvider> {
  private final Provider<Router> appProvider;

  private final Provider<Analytics> localeProvider;

  private final Provider<AppDependencies> settingsProvider;

  private final Provider<ProcessorProvider> networkProvider;

  private final Provider<DownloadApi> storageProvider;

  private final Provider<AnalyticsSubcomponent> analyticsProvider;

  public DetailsComponentProviderFactory(Provider<Router> appProvider,
      Provider<Analytics> localeProvider, Provider<AppDependencies> settingsProvider,
      Provider<ProcessorProvider> networkProvider, Provider<DownloadApi> storageProvider,
      Provider<AnalyticsSubcomponent> analyticsProvider) {
    this.appProvider = appProvider;
    this.localeProvider = localeProvider;
    this.settingsProvider = settingsProvider;
    this.networkProvider = networkProvider;
    this.storageProvider = storageProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DetailsProvider get() {
    // The values are taken in the order app, locale, settings, network, storage, analytics, which
    // matches newInstance's parameters.
    return newInstance(appProvider.get(), localeProvider.get(), settingsProvider.get(), networkProvider.get(), storageProvider.get(), analyticsProvider.get());
  }

  /**
   * Stores the providers without reading them. Lookups happen only when get() is called.
   */
  public static DetailsComponentProviderFactory create(Provider<Router> appProvider,
      Provider<Analytics> localeProvider, Provider<AppDependencies> settingsProvider,
      Provider<ProcessorProvider> networkProvider, Provider<DownloadApi> storageProvider,
      Provider<AnalyticsSubcomponent> analyticsProvider) {
    return new DetailsComponentProviderFactory(appProvider, localeProvider, settingsProvider, networkProvider, storageProvider, analyticsProvider);
  }

  public static DetailsProvider newInstance(Router app, Analytics locale,
      AppDependencies settings, ProcessorProvider network, DownloadApi storage,
      AnalyticsSubcomponent analytics) {
    // checkNotNullFromProvides throws NullPointerException if createFeature returns null, so get()
    // never hands out null.
    return Preconditions.checkNotNullFromProvides(FeatureFactory.createFeature(app, locale, settings, network, storage, analytics));
  }
}
