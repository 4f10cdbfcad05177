/*
 * Builds the ReaderComponent from eight objects supplied by the caller, one of them an
 * AppDependencies instance. factory() returns a stateless Factory, and its create rejects any null
 * argument before it constructs a Component. The Component wraps each argument in a constant
 * provider and passes those providers to ReaderDependenciesFactory. It memoizes the result, so
 * getApiHolder yields one ApiHolder<PlayerUiApiKey> per component.
 */
package app.feature2;

import android.content.Context;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import contextapi.Analytics;
import data.config.Api;
import lazy.ApiHolder;

public final class PlaybackComponentFactory {
  /**
   * Each call returns a new Factory. It keeps no fields, so any instance behaves the same.
   */
  public static ReaderComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements ReaderComponent.Factory {
    @Override
    public ReaderComponent create(Context context, Router router, AppComponent appComponent,
        Analytics analytics, RateDialogComponent rateDialogComponent,
        AppDependencies appDependencies, Api api, AnalyticsSubcomponent analyticsSubcomponent) {
      // The checks run before the Component is built, so a null argument raises
      // NullPointerException here and not when the holder is first requested.
      dagger.internal.Preconditions.checkNotNull(context);
      dagger.internal.Preconditions.checkNotNull(router);
      dagger.internal.Preconditions.checkNotNull(appComponent);
      dagger.internal.Preconditions.checkNotNull(analytics);
      dagger.internal.Preconditions.checkNotNull(rateDialogComponent);
      dagger.internal.Preconditions.checkNotNull(appDependencies);
      dagger.internal.Preconditions.checkNotNull(api);
      dagger.internal.Preconditions.checkNotNull(analyticsSubcomponent);
      return new Component(context, router, appComponent, analytics, rateDialogComponent, appDependencies, api, analyticsSubcomponent);
    }
  }

  /**
   * The provider fields are filled once by initialize, called from the constructor, and never
   * reassigned.
   */
  private static final class Component implements ReaderComponent {
    private final Component self = this;

    private javax.inject.Provider<Context> contextProvider;

    private javax.inject.Provider<Router> routerProvider;

    private javax.inject.Provider<AppComponent> appComponentProvider;

    private javax.inject.Provider<Analytics> analyticsProvider;

    private javax.inject.Provider<RateDialogComponent> rateDialogComponentProvider;

    private javax.inject.Provider<AppDependencies> appDependenciesProvider;

    private javax.inject.Provider<Api> apiProvider;

    private javax.inject.Provider<AnalyticsSubcomponent> analyticsSubcomponentProvider;

    private javax.inject.Provider<AltApiHolderFactory> altApiHolderFactoryProvider;

    private javax.inject.Provider<ApiHolder<PlayerUiApiKey>> apiHolderProvider;

    private Component(Context context, Router router, AppComponent appComponent,
        Analytics analytics, RateDialogComponent rateDialogComponent,
        AppDependencies appDependencies, Api api, AnalyticsSubcomponent analyticsSubcomponent) {

      initialize(context, router, appComponent, analytics, rateDialogComponent, appDependencies, api, analyticsSubcomponent);
    }

    private void initialize(final Context context, final Router router,
        final AppComponent appComponent, final Analytics analytics,
        final RateDialogComponent rateDialogComponent, final AppDependencies appDependencies,
        final Api api, final AnalyticsSubcomponent analyticsSubcomponent) {
      // Each InstanceFactory returns the exact object passed to create, every time get() is
      // called.
      this.contextProvider = dagger.internal.InstanceFactory.create(context);
      this.routerProvider = dagger.internal.InstanceFactory.create(router);
      this.appComponentProvider = dagger.internal.InstanceFactory.create(appComponent);
      this.analyticsProvider = dagger.internal.InstanceFactory.create(analytics);
      this.rateDialogComponentProvider = dagger.internal.InstanceFactory.create(rateDialogComponent);
      // The AppDependencies argument enters this graph only as a constant provider. Nothing in
      // this class calls its get().
      this.appDependenciesProvider = dagger.internal.InstanceFactory.create(appDependencies);
      this.apiProvider = dagger.internal.InstanceFactory.create(api);
      this.analyticsSubcomponentProvider = dagger.internal.InstanceFactory.create(analyticsSubcomponent);
      // Must come after the eight assignments above, because it captures the provider fields as
      // they are at this moment. Any earlier, those fields would still be null.
      this.altApiHolderFactoryProvider = ReaderDependenciesFactory.create(contextProvider, routerProvider, appComponentProvider, analyticsProvider, rateDialogComponentProvider, appDependenciesProvider, apiProvider, analyticsSubcomponentProvider);
      // With DoubleCheck, the first get() builds the holder factory and every later get() returns
      // that same object. The raw cast lets an AltApiHolderFactory provider occupy a field typed
      // for ApiHolder<PlayerUiApiKey> without a generic check.
      this.apiHolderProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) altApiHolderFactoryProvider);
    }

    @Override
    public ApiHolder<PlayerUiApiKey> getApiHolder() {
      return apiHolderProvider.get();
    }
  }
}
