/*
 * Builds the dashboard component from seven externally supplied objects. builder returns a Builder
 * whose build rejects any null argument, then constructs the private Component, which wraps each
 * argument in a constant provider, feeds them to DashboardFactory and caches that factory's output
 * with DoubleCheck. getPresenter returns that cached object, the same one on every call to one
 * component.
 */
package dashboard;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.feature2.AppDependencies;
import app.feature5.ProcessorProvider;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import contextapi.Analytics;

public final class ComponentFactory {
  public static dashboard.Component.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements dashboard.Component.Builder {
    @Override
    public dashboard.Component build(Router endpoint, AppComponent component, Analytics context,
        RateDialogComponent api, AppDependencies processor, ProcessorProvider dependencies,
        AnalyticsSubcomponent reporter) {
      // Null checks run before construction, so a null argument throws NullPointerException here
      // rather than later when the presenter is first requested.
      dagger.internal.Preconditions.checkNotNull(endpoint);
      dagger.internal.Preconditions.checkNotNull(component);
      dagger.internal.Preconditions.checkNotNull(context);
      dagger.internal.Preconditions.checkNotNull(api);
      dagger.internal.Preconditions.checkNotNull(processor);
      dagger.internal.Preconditions.checkNotNull(dependencies);
      dagger.internal.Preconditions.checkNotNull(reporter);
      return new Component(endpoint, component, context, api, processor, dependencies, reporter);
    }
  }

  private static final class Component implements dashboard.Component {
    private javax.inject.Provider<Router> accountProvider;

    private javax.inject.Provider<AppComponent> settingsProvider;

    private javax.inject.Provider<Analytics> clockProvider;

    private javax.inject.Provider<RateDialogComponent> storageProvider;

    private javax.inject.Provider<AppDependencies> networkProvider;

    private javax.inject.Provider<ProcessorProvider> sessionProvider;

    private javax.inject.Provider<AnalyticsSubcomponent> analyticsProvider;

    private javax.inject.Provider<FeatureFactory> presenterProvider;

    private javax.inject.Provider<lazy.ApiHolder<DashboardApi>> itemsProvider;

    private final Component self = this;

    /**
     * The constructor only delegates to initialize, which assigns every provider, so the component
     * is ready once construction returns.
     */
    private Component(Router endpoint, AppComponent component, Analytics context,
        RateDialogComponent api, AppDependencies processor, ProcessorProvider dependencies,
        AnalyticsSubcomponent reporter) {

      initialize(endpoint, component, context, api, processor, dependencies, reporter);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Router endpoint, final AppComponent component,
        final Analytics context, final RateDialogComponent api, final AppDependencies processor,
        final ProcessorProvider dependencies, final AnalyticsSubcomponent reporter) {
      // Each InstanceFactory always returns the one object it was given; these seven must be
      // assigned before DashboardFactory.create below, which captures them.
      this.accountProvider = dagger.internal.InstanceFactory.create(endpoint);
      this.settingsProvider = dagger.internal.InstanceFactory.create(component);
      this.clockProvider = dagger.internal.InstanceFactory.create(context);
      this.storageProvider = dagger.internal.InstanceFactory.create(api);
      this.networkProvider = dagger.internal.InstanceFactory.create(processor);
      this.sessionProvider = dagger.internal.InstanceFactory.create(dependencies);
      this.analyticsProvider = dagger.internal.InstanceFactory.create(reporter);
      this.presenterProvider = DashboardFactory.create(accountProvider, settingsProvider,
          clockProvider, storageProvider, networkProvider, sessionProvider, analyticsProvider);
      // DoubleCheck makes the first getPresenter call run DashboardFactory.get once and reuse that
      // result afterwards; without it each call would build a new FeatureFactory.
      this.itemsProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) presenterProvider);
    }

    @Override
    public lazy.ApiHolder<DashboardApi> getPresenter() {
      return itemsProvider.get();
    }
  }
}
