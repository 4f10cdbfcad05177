package dashboard;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.feature2.AppDependencies;
import app.feature5.ProcessorProvider;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import contextapi.Analytics;

/**
 * Entry point for creating a dashboard component; a new builder is returned on every call.
 */
public final class ComponentFactory {
  public static dashboard.Component.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements dashboard.Component.Builder {
    @Override
    public dashboard.Component build(Router endpoint, AppComponent component, Analytics context,
        RateDialogComponent api, AppDependencies processor, ProcessorProvider dependencies,
        AnalyticsSubcomponent reporter) {
      // Each of the seven inputs goes through li.Preconditions.b before the component is created.
      li.Preconditions.b(endpoint);
      li.Preconditions.b(component);
      li.Preconditions.b(context);
      li.Preconditions.b(api);
      li.Preconditions.b(processor);
      li.Preconditions.b(dependencies);
      li.Preconditions.b(reporter);
      return new Component(endpoint, component, context, api, processor, dependencies, reporter);
    }
  }

  /**
   * Each component instance wraps its seven inputs as providers and builds its own provider chain
   * for dashboard items.
   */
  private static final class Component implements dashboard.Component {
    private hj.Provider<Router> accountProvider;

    private hj.Provider<AppComponent> settingsProvider;

    private hj.Provider<Analytics> clockProvider;

    private hj.Provider<RateDialogComponent> storageProvider;

    private hj.Provider<AppDependencies> networkProvider;

    private hj.Provider<ProcessorProvider> sessionProvider;

    private hj.Provider<AnalyticsSubcomponent> analyticsProvider;

    private hj.Provider<FeatureFactory> presenterProvider;

    private hj.Provider<i.ApiHolder<DashboardItems>> itemsProvider;

    private final Component self = this;

    private Component(Router endpoint, AppComponent component, Analytics context,
        RateDialogComponent api, AppDependencies processor, ProcessorProvider dependencies,
        AnalyticsSubcomponent reporter) {

      initialize(endpoint, component, context, api, processor, dependencies, reporter);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Router endpoint, final AppComponent component,
        final Analytics context, final RateDialogComponent api, final AppDependencies processor,
        final ProcessorProvider dependencies, final AnalyticsSubcomponent reporter) {
      // The seven inputs are wrapped before DashboardFactory is created, because that factory
      // needs providers and not plain values.
      this.accountProvider = li.e.a(endpoint);
      this.settingsProvider = li.e.a(component);
      this.clockProvider = li.e.a(context);
      this.storageProvider = li.e.a(api);
      this.networkProvider = li.e.a(processor);
      this.sessionProvider = li.e.a(dependencies);
      this.analyticsProvider = li.e.a(reporter);
      this.presenterProvider = DashboardFactory.create(accountProvider, settingsProvider,
          clockProvider, storageProvider, networkProvider, sessionProvider, analyticsProvider);
      // The items provider wraps the presenter provider through li.c_2.b, so getPresenter goes
      // through that wrapper instead of calling the factory directly.
      this.itemsProvider = li.c_2.b(presenterProvider);
    }

    @Override
    public i.ApiHolder<DashboardItems> getPresenter() {
      return itemsProvider.get();
    }
  }
}
