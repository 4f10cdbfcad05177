/*
 * Dagger-style factory that turns seven providers into a ComponentModuleProvider through
 * FeatureModule.createFeature. Unlike ImplProvider, get() calls every provider's get() first and
 * passes the resolved values. newInstance then rejects a null result. Nothing is cached, so each
 * get() calls createFeature again.
 */
package app.feature5;

import android.content.Context;

import app.di.graph.AppComponent;
import app.feature.AnalyticsTracker;
import app.feature2.AppDependencies;
import app.navigation.fragment.Router;
import talmemex.RootDependencies;
import contextapi.Analytics;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProcessorFactoryProvider implements Factory<ComponentModuleProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<Router> configProvider;

  private final Provider<Analytics> connectionProvider;

  private final Provider<AppDependencies> clockProvider;

  private final Provider<RootDependencies> sessionProvider;

  private final Provider<AppComponent> settingsProvider;

  private final Provider<AnalyticsTracker> loggerProvider;

  /**
   * Only stores the providers; none of them is called until get().
   */
  public ProcessorFactoryProvider(Provider<Context> contextProvider,
      Provider<Router> configProvider, Provider<Analytics> connectionProvider,
      Provider<AppDependencies> clockProvider, Provider<RootDependencies> sessionProvider,
      Provider<AppComponent> settingsProvider, Provider<AnalyticsTracker> loggerProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.connectionProvider = connectionProvider;
    this.clockProvider = clockProvider;
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
    this.loggerProvider = loggerProvider;
  }

  public static ProcessorFactoryProvider create(Provider<Context> contextProvider,
      Provider<Router> configProvider, Provider<Analytics> connectionProvider,
      Provider<AppDependencies> clockProvider, Provider<RootDependencies> sessionProvider,
      Provider<AppComponent> settingsProvider, Provider<AnalyticsTracker> loggerProvider) {
    return new ProcessorFactoryProvider(contextProvider, configProvider, connectionProvider, clockProvider, sessionProvider, settingsProvider, loggerProvider);
  }

  /**
   * Entry point for callers that already hold the dependencies; the argument order is context,
   * router, analytics, app dependencies, root dependencies, app component, tracker, matching
   * createFeature.
   */
  public static ComponentModuleProvider newInstance(Context context,
      Router router, Analytics logger, AppDependencies storage, RootDependencies session,
      AppComponent network, AnalyticsTracker clock) {
    // checkNotNullFromProvides throws NullPointerException when createFeature yields null, so no
    // null ComponentModuleProvider leaves here.
    return Preconditions.checkNotNullFromProvides(FeatureModule.createFeature(context, router, logger, storage, session, network, clock));
  }

  @Override
  public ComponentModuleProvider get() {
    // Providers are called left to right in field order; an exception from any one of them stops
    // the rest and propagates.
    return newInstance(contextProvider.get(), configProvider.get(), connectionProvider.get(), clockProvider.get(), sessionProvider.get(), settingsProvider.get(), loggerProvider.get());
  }
}
