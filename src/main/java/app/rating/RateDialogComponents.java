package app.rating;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.feature2.AppDependencies;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import featureapi.ApiHolder;
import hj.a_2;
import li.c_2;
import li.e;
import li.g;
import network2.Downloader2;

/**
 * Entry point for building the rating dialog graph by hand through builder().
 */
public final class RateDialogComponents {
  public static RateDialogComponentFactory.Builder builder() {
    return new BuilderImpl();
  }

  private static final class BuilderImpl implements RateDialogComponentFactory.Builder {
    @Override
    public RateDialogComponentFactory createComponent(Router router, AppComponent session,
        Analytics analytics, Downloader2 downloader, AppDependencies appDependencies,
        AnalyticsSubcomponent analyticsSubcomponent) {
      // Each dependency is passed to g.b before the component is built.
      g.b(router);
      g.b(session);
      g.b(analytics);
      g.b(downloader);
      g.b(appDependencies);
      g.b(analyticsSubcomponent);
      // A new component is built on every call, so two calls give two separate graphs with
      // separate caches.
      return new ComponentImpl(router, session, analytics, downloader, appDependencies, analyticsSubcomponent);
    }
  }

  private static final class ComponentImpl implements RateDialogComponentFactory {
    /**
     * Always refers to this same instance.
     */
    private final ComponentImpl component;

    private a_2<Router> routerProvider;

    private a_2<AppComponent> appComponentProvider;

    private a_2<Analytics> analyticsProvider;

    private a_2<Downloader2> downloaderProvider;

    private a_2<AppDependencies> appDependenciesProvider;

    private a_2<AnalyticsSubcomponent> analyticsSubcomponentProvider;

    private a_2<RatingPresenter> ratingPresenterProvider;

    private a_2<ApiHolder<RateDialogComponent>> componentFactoryProvider;

    private ComponentImpl(Router router, AppComponent session, Analytics analytics,
        Downloader2 downloader, AppDependencies appDependencies,
        AnalyticsSubcomponent analyticsSubcomponent) {
      component=this;
      initialize(router, session, analytics, downloader, appDependencies, analyticsSubcomponent);
    }

    /**
     * The value handles must be set before the presenter factory is created, since create()
     * captures them as they are at that moment.
     */
    private void initialize(Router router, AppComponent session, Analytics analytics,
        Downloader2 downloader, AppDependencies appDependencies,
        AnalyticsSubcomponent analyticsSubcomponent) {
      // Wraps each value that was passed in as a handle, so the generated factories can take it.
      this.routerProvider=e.a(router);
      this.appComponentProvider=e.a(session);
      this.analyticsProvider=e.a(analytics);
      this.downloaderProvider=e.a(downloader);
      this.appDependenciesProvider=e.a(appDependencies);
      this.analyticsSubcomponentProvider=e.a(analyticsSubcomponent);
      this.ratingPresenterProvider=RateDialogComponentProvider.create(this.routerProvider,
          this.appComponentProvider, this.analyticsProvider, this.downloaderProvider,
          this.appDependenciesProvider, this.analyticsSubcomponentProvider);
      // Cache the presenter so the component factory is created only once
      this.componentFactoryProvider=c_2.b(this.ratingPresenterProvider);
    }

    @Override
    public ApiHolder<RateDialogComponent> getComponentFactory() {
      return componentFactoryProvider.get();
    }
  }
}
