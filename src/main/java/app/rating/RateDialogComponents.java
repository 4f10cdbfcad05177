/*
 * Dagger-style component for the rating dialog. builder() returns a BuilderImpl whose
 * createComponent null-checks six external objects and builds a ComponentImpl. ComponentImpl wraps
 * each object in an InstanceFactory handle, feeds the handles to RateDialogComponentProvider, and
 * caches the resulting SearchFeatureProvider behind DoubleCheck. getComponentFactory then returns
 * that one cached object for the whole life of the component.
 */
package app.rating;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.feature2.AppDependencies;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import lazy.ApiHolder;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import network2.Downloader2;

public final class RateDialogComponents {
  /**
   * Returns a new, stateless builder on each call.
   */
  public static RateDialogComponentFactory.Builder builder() {
    return new BuilderImpl();
  }

  private static final class BuilderImpl implements RateDialogComponentFactory.Builder {
    @Override
    public RateDialogComponentFactory createComponent(Router router, AppComponent session,
        Analytics analytics, Downloader2 downloader, AppDependencies appDependencies,
        AnalyticsSubcomponent analyticsSubcomponent) {
      // All six arguments are checked before anything is built, so a null fails at once with a
      // NullPointerException from Preconditions instead of failing later inside a handle.
      Preconditions.checkNotNull(router);
      Preconditions.checkNotNull(session);
      Preconditions.checkNotNull(analytics);
      Preconditions.checkNotNull(downloader);
      Preconditions.checkNotNull(appDependencies);
      Preconditions.checkNotNull(analyticsSubcomponent);
      return new ComponentImpl(router, session, analytics, downloader, appDependencies, analyticsSubcomponent);
    }
  }

  private static final class ComponentImpl implements RateDialogComponentFactory {
    private final ComponentImpl component;

    private Provider<Router> routerProvider;

    private Provider<AppComponent> appComponentProvider;

    private Provider<Analytics> analyticsProvider;

    private Provider<Downloader2> downloaderProvider;

    private Provider<AppDependencies> appDependenciesProvider;

    private Provider<AnalyticsSubcomponent> analyticsSubcomponentProvider;

    private Provider<SearchFeatureProvider> ratingPresenterProvider;

    private Provider<ApiHolder<RateDialogComponent>> componentFactoryProvider;

    private ComponentImpl(Router router, AppComponent session, Analytics analytics,
        Downloader2 downloader, AppDependencies appDependencies,
        AnalyticsSubcomponent analyticsSubcomponent) {
      component=this;
      // initialize runs inside the constructor, so every handle is assigned before the component
      // is returned to the caller.
      initialize(router, session, analytics, downloader, appDependencies, analyticsSubcomponent);
    }

    private void initialize(Router router, AppComponent session, Analytics analytics,
        Downloader2 downloader, AppDependencies appDependencies,
        AnalyticsSubcomponent analyticsSubcomponent) {
      // An InstanceFactory returns the same wrapped object on every get(). The values it wraps
      // were already checked for null in createComponent.
      this.routerProvider=InstanceFactory.create(router);
      this.appComponentProvider=InstanceFactory.create(session);
      this.analyticsProvider=InstanceFactory.create(analytics);
      this.downloaderProvider=InstanceFactory.create(downloader);
      this.appDependenciesProvider=InstanceFactory.create(appDependencies);
      this.analyticsSubcomponentProvider=InstanceFactory.create(analyticsSubcomponent);
      // On its own, this provider builds a new SearchFeatureProvider on every get(). Only the
      // DoubleCheck wrapper assigned next makes it a single instance.
      this.ratingPresenterProvider=RateDialogComponentProvider.create(this.routerProvider,
          this.appComponentProvider, this.analyticsProvider, this.downloaderProvider,
          this.appDependenciesProvider, this.analyticsSubcomponentProvider);
      // Cache the presenter so the component factory is created only once
      this.componentFactoryProvider=DoubleCheck.provider((Provider) this.ratingPresenterProvider);
    }

    @Override
    public ApiHolder<RateDialogComponent> getComponentFactory() {
      // The first call creates the SearchFeatureProvider under DoubleCheck's locking, and later
      // calls return that same object. The raw-typed cast lets it be handed out as an ApiHolder of
      // RateDialogComponent.
      return componentFactoryProvider.get();
    }
  }
}
