package app.feature2;

import android.content.Context;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import contextapi.Analytics;
import data.config.Api;
import featureapi.ApiHolder;

/**
 * Entry point for building a ReaderComponent. The concrete classes stay private.
 */
public final class PlaybackComponentFactory {
  /**
   * Returns a new stateless Factory on every call.
   */
  public static ReaderComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Checks each of the eight arguments through li.g.b before building the component.
   */
  private static final class Factory implements ReaderComponent.Factory {
    @Override
    public ReaderComponent create(Context context, Router router, AppComponent appComponent,
        Analytics analytics, RateDialogComponent rateDialogComponent,
        AppDependencies appDependencies, Api api, AnalyticsSubcomponent analyticsSubcomponent) {
      // Every argument is checked, in parameter order, before the component exists.
      li.g.b(context);
      li.g.b(router);
      li.g.b(appComponent);
      li.g.b(analytics);
      li.g.b(rateDialogComponent);
      li.g.b(appDependencies);
      li.g.b(api);
      li.g.b(analyticsSubcomponent);
      return new Component(context, router, appComponent, analytics, rateDialogComponent, appDependencies, api, analyticsSubcomponent);
    }
  }

  /**
   * Holds the wiring for one reader graph instance. Each create() call yields a separate graph.
   */
  private static final class Component implements ReaderComponent {
    private final Component self = this;

    private hj.a_2<Context> contextProvider;

    private hj.a_2<Router> routerProvider;

    private hj.a_2<AppComponent> appComponentProvider;

    private hj.a_2<Analytics> analyticsProvider;

    private hj.a_2<RateDialogComponent> rateDialogComponentProvider;

    private hj.a_2<AppDependencies> appDependenciesProvider;

    private hj.a_2<Api> apiProvider;

    private hj.a_2<AnalyticsSubcomponent> analyticsSubcomponentProvider;

    private hj.a_2<AltApiHolderFactory> altApiHolderFactoryProvider;

    private hj.a_2<ApiHolder<PlayerUiApiKey>> apiHolderProvider;

    private Component(Context context, Router router, AppComponent appComponent,
        Analytics analytics, RateDialogComponent rateDialogComponent,
        AppDependencies appDependencies, Api api, AnalyticsSubcomponent analyticsSubcomponent) {

      // Wiring runs once, inside the constructor.
      initialize(context, router, appComponent, analytics, rateDialogComponent, appDependencies, api, analyticsSubcomponent);
    }

    private void initialize(final Context context, final Router router,
        final AppComponent appComponent, final Analytics analytics,
        final RateDialogComponent rateDialogComponent, final AppDependencies appDependencies,
        final Api api, final AnalyticsSubcomponent analyticsSubcomponent) {
      // The eight input holders must be set before line 307 reads them, or it would receive nulls.
      this.contextProvider = li.e.a(context);
      this.routerProvider = li.e.a(router);
      this.appComponentProvider = li.e.a(appComponent);
      this.analyticsProvider = li.e.a(analytics);
      this.rateDialogComponentProvider = li.e.a(rateDialogComponent);
      this.appDependenciesProvider = li.e.a(appDependencies);
      this.apiProvider = li.e.a(api);
      this.analyticsSubcomponentProvider = li.e.a(analyticsSubcomponent);
      // The factory receives the holders, not their resolved values, so nothing is fetched during
      // wiring.
      this.altApiHolderFactoryProvider = ReaderDependenciesFactory.create(contextProvider, routerProvider, appComponentProvider, analyticsProvider, rateDialogComponentProvider, appDependenciesProvider, apiProvider, analyticsSubcomponentProvider);
      // Wraps the factory holder with a raw cast. The element type comes only from the field
      // declaration.
      this.apiHolderProvider = li.c_2.b((hj.a_2) altApiHolderFactoryProvider);
    }

    /**
     * Every call reads through the wrapper built in initialize().
     */
    @Override
    public ApiHolder<PlayerUiApiKey> getApiHolder() {
      return apiHolderProvider.get();
    }
  }
}
