/*
 * Builds DetailsComponent instances. builder() returns a creator whose create() rejects null
 * arguments and then constructs the private implementation. That implementation wraps each of the
 * six arguments in a provider, passes the providers to DetailsStateFactory, and memoizes the
 * result with DoubleCheck. Within one component, detailsProvider() therefore returns the same
 * object on every call. Separate create() calls give separate components, each with its own cached
 * object.
 */
package feature.provider;

import app.analytics.AnalyticsSubcomponent;
import app.feature2.AppDependencies;
import app.feature5.ProcessorProvider;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import lazy.ApiHolder;
import network.DownloadApi;

public final class DetailsComponentFactory {
  public static DetailsComponent.DetailsComponentCreator builder() {
    return new DetailsComponentBuilder();
  }

  private static final class DetailsComponentBuilder implements DetailsComponent.DetailsComponentCreator {
    @Override
    public DetailsComponent create(Router app, Analytics locale, AppDependencies settings,
        ProcessorProvider network, DownloadApi storage, AnalyticsSubcomponent analytics) {
      // All six checks run before construction, so a null argument throws NullPointerException and
      // no partly built component escapes.
      Preconditions.checkNotNull(app);
      Preconditions.checkNotNull(locale);
      Preconditions.checkNotNull(settings);
      Preconditions.checkNotNull(network);
      Preconditions.checkNotNull(storage);
      Preconditions.checkNotNull(analytics);
      return new DetailsComponentImpl(app, locale, settings, network, storage, analytics);
    }
  }

  private static final class DetailsComponentImpl implements DetailsComponent {
    private final DetailsComponentImpl component = this;

    private Provider<Router> appProvider;

    private Provider<Analytics> localeProvider;

    private Provider<AppDependencies> settingsProvider;

    private Provider<ProcessorProvider> networkProvider;

    private Provider<DownloadApi> storageProvider;

    private Provider<AnalyticsSubcomponent> analyticsProvider;

    private Provider<PlayerFeatureProvider> detailsStateProvider;

    private Provider<ApiHolder<Details>> detailsSubcomponentProvider;

    /**
     * The constructor only delegates to initialize, so every provider field is assigned before any
     * method of the component can run.
     */
    private DetailsComponentImpl(Router app, Analytics locale, AppDependencies settings,
        ProcessorProvider network, DownloadApi storage, AnalyticsSubcomponent analytics) {

      this.initialize(app, locale, settings, network, storage, analytics);
    }

    private void initialize(final Router app, final Analytics locale,
        final AppDependencies settings, final ProcessorProvider network,
        final DownloadApi storage, final AnalyticsSubcomponent analytics) {
      // InstanceFactory wraps a value that is already known, and its get() returns that same
      // object every time.
      this.appProvider = InstanceFactory.create(app);
      this.localeProvider = InstanceFactory.create(locale);
      this.settingsProvider = InstanceFactory.create(settings);
      this.networkProvider = InstanceFactory.create(network);
      this.storageProvider = InstanceFactory.create(storage);
      this.analyticsProvider = InstanceFactory.create(analytics);
      // DetailsStateFactory receives the provider objects themselves, not their values, and
      // forwards them to the PlayerFeatureProvider constructor.
      this.detailsStateProvider = DetailsStateFactory.create(appProvider, localeProvider, settingsProvider, networkProvider, storageProvider, analyticsProvider);
      // Raw cast: the wrapped provider yields PlayerFeatureProvider, while the field is typed
      // Provider<ApiHolder<Details>>. The generic types are not checked at this point.
      this.detailsSubcomponentProvider = DoubleCheck.provider((Provider) detailsStateProvider);
    }

    @Override
    public ApiHolder<Details> detailsProvider() {
      // The first call triggers construction, and every later call returns that cached instance.
      return detailsSubcomponentProvider.get();
    }
  }
}
