/*
 * Builds PlayerFeatureProvider objects from six providers. Unlike the other factories here, get()
 * does not resolve its providers; it passes the Provider objects themselves to the
 * PlayerFeatureProvider constructor. That constructor then decides when, or whether, to read them.
 * Each get() still creates a new PlayerFeatureProvider. DetailsComponentFactory wraps this factory
 * in DoubleCheck, so within one component only the first get() runs.
 */
package feature.provider;

import app.analytics.AnalyticsSubcomponent;
import app.feature2.AppDependencies;
import app.feature5.ProcessorProvider;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import dagger.internal.Factory;
import javax.inject.Provider;
import network.DownloadApi;

public final class DetailsStateFactory implements Factory<PlayerFeatureProvider> {
  private final Provider<Router> appProvider;

  private final Provider<Analytics> localeProvider;

  private final Provider<AppDependencies> settingsProvider;

  private final Provider<ProcessorProvider> networkProvider;

  private final Provider<DownloadApi> storageProvider;

  private final Provider<AnalyticsSubcomponent> analyticsProvider;

  public DetailsStateFactory(Provider<Router> appProvider, Provider<Analytics> localeProvider,
      Provider<AppDependencies> settingsProvider, Provider<ProcessorProvider> networkProvider,
      Provider<DownloadApi> storageProvider, Provider<AnalyticsSubcomponent> analyticsProvider) {
    this.appProvider = appProvider;
    this.localeProvider = localeProvider;
    this.settingsProvider = settingsProvider;
    this.networkProvider = networkProvider;
    this.storageProvider = storageProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PlayerFeatureProvider get() {
    // The six provider references are forwarded unchanged, and none of their get() methods is
    // called here.
    return newInstance(appProvider, localeProvider, settingsProvider, networkProvider, storageProvider, analyticsProvider);
  }

  public static DetailsStateFactory create(Provider<Router> appProvider,
      Provider<Analytics> localeProvider, Provider<AppDependencies> settingsProvider,
      Provider<ProcessorProvider> networkProvider, Provider<DownloadApi> storageProvider,
      Provider<AnalyticsSubcomponent> analyticsProvider) {
    // Like the constructor, this stores the providers and triggers no lookups.
    return new DetailsStateFactory(appProvider, localeProvider, settingsProvider, networkProvider, storageProvider, analyticsProvider);
  }

  /**
   * The parameters are providers, not values. A caller that holds plain instances wraps them
   * first, as DetailsComponentFactory does with InstanceFactory.create.
   */
  public static PlayerFeatureProvider newInstance(Provider<Router> app,
      Provider<Analytics> locale, Provider<AppDependencies> settings,
      Provider<ProcessorProvider> network, Provider<DownloadApi> storage,
      Provider<AnalyticsSubcomponent> analytics) {
    return new PlayerFeatureProvider(app, locale, settings, network, storage, analytics);
  }
}
