/*
 * Wires a DataSourceSet, a Router, an ExternalDestinationCommandsFactory and a SignInFlow into
 * SubscriptionOptionsFooterDelegate through its four-argument constructor, reachable through get,
 * create followed by get, or newInstance with values in hand.
 */
package session;

import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.navigation.fragment.Router;
import app.prefs.SignInFlow;
import data.config.DataSourceSet;
import dagger.internal.Factory;

/**
 * Builds a SubscriptionOptionsFooterDelegate from four providers. Every get call reads each provider once, in declaration
 * order, and returns a new one.
 */
public final class ReportFactory implements Factory<SubscriptionOptionsFooterDelegate> {
  /**
   * clientProvider gives the DataSourceSet, endpointProvider the Router, storageProvider the
   * commands factory and loggerProvider the SignInFlow.
   */
  private final javax.inject.Provider<DataSourceSet> clientProvider;

  private final javax.inject.Provider<Router> endpointProvider;

  private final javax.inject.Provider<ExternalDestinationCommandsFactory> storageProvider;

  private final javax.inject.Provider<SignInFlow> loggerProvider;

  public ReportFactory(javax.inject.Provider<DataSourceSet> clientProvider,
      javax.inject.Provider<Router> endpointProvider, javax.inject.Provider<ExternalDestinationCommandsFactory> storageProvider,
      javax.inject.Provider<SignInFlow> loggerProvider) {
    this.clientProvider = clientProvider;
    this.endpointProvider = endpointProvider;
    this.storageProvider = storageProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Equivalent to calling the constructor; it does no extra checking, so a null provider is stored
   * and only throws NullPointerException when get dereferences it.
   */
  public static ReportFactory create(javax.inject.Provider<DataSourceSet> clientProvider,
      javax.inject.Provider<Router> endpointProvider,
      javax.inject.Provider<ExternalDestinationCommandsFactory> storageProvider,
      javax.inject.Provider<SignInFlow> loggerProvider) {
    return new ReportFactory(clientProvider, endpointProvider, storageProvider, loggerProvider);
  }

  /**
   * For callers already holding the four values; no provider is involved and no null check is made
   * before construction.
   */
  public static SubscriptionOptionsFooterDelegate newInstance(DataSourceSet client, Router endpoint,
      ExternalDestinationCommandsFactory storage, SignInFlow logger) {
    return new SubscriptionOptionsFooterDelegate(client, endpoint, storage, logger);
  }

  @Override
  public SubscriptionOptionsFooterDelegate get() {
    return newInstance(
        clientProvider.get(),
        endpointProvider.get(),
        storageProvider.get(),
        loggerProvider.get());
  }
}
