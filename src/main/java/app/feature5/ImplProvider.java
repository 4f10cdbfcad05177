/*
 * Dagger-style factory for FeatureApiProvider that passes the seven providers themselves, not
 * their values, into each new FeatureApiProvider. Nothing is resolved or cached here. get()
 * forwards the stored providers to newInstance, which calls the constructor, so each get() returns
 * a separate object and any reads of the providers happen inside FeatureApiProvider.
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
import javax.inject.Provider;

public final class ImplProvider implements Factory<FeatureApiProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<Router> configProvider;

  private final Provider<Analytics> connectionProvider;

  private final Provider<AppDependencies> clockProvider;

  private final Provider<RootDependencies> sessionProvider;

  private final Provider<AppComponent> settingsProvider;

  private final Provider<AnalyticsTracker> loggerProvider;

  /**
   * Stores the providers only; none is called, so construction succeeds even if a provider would
   * fail later.
   */
  public ImplProvider(Provider<Context> contextProvider, Provider<Router> configProvider,
      Provider<Analytics> connectionProvider, Provider<AppDependencies> clockProvider,
      Provider<RootDependencies> sessionProvider, Provider<AppComponent> settingsProvider,
      Provider<AnalyticsTracker> loggerProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.connectionProvider = connectionProvider;
    this.clockProvider = clockProvider;
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
    this.loggerProvider = loggerProvider;
  }

  public static ImplProvider create(Provider<Context> contextProvider,
      Provider<Router> configProvider, Provider<Analytics> connectionProvider,
      Provider<AppDependencies> clockProvider, Provider<RootDependencies> sessionProvider,
      Provider<AppComponent> settingsProvider, Provider<AnalyticsTracker> loggerProvider) {
    return new ImplProvider(contextProvider, configProvider, connectionProvider, clockProvider, sessionProvider, settingsProvider, loggerProvider);
  }

  /**
   * Argument order must match the FeatureApiProvider constructor: context, router, analytics, app
   * dependencies, root dependencies, app component, tracker; field names such as clockProvider do
   * not describe their types.
   */
  public static FeatureApiProvider newInstance(Provider<Context> contextProvider,
      Provider<Router> configProvider, Provider<Analytics> connectionProvider,
      Provider<AppDependencies> clockProvider, Provider<RootDependencies> sessionProvider,
      Provider<AppComponent> settingsProvider, Provider<AnalyticsTracker> loggerProvider) {
    return new FeatureApiProvider(contextProvider, configProvider, connectionProvider, clockProvider, sessionProvider, settingsProvider, loggerProvider);
  }

  @Override
  public FeatureApiProvider get() {
    // Unlike ProcessorFactoryProvider.get(), which resolves each provider first, this passes the
    // providers through untouched.
    return newInstance(contextProvider, configProvider, connectionProvider, clockProvider, sessionProvider, settingsProvider, loggerProvider);
  }
}
