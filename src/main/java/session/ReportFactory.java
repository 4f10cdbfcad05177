package session;

import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.navigation.fragment.Router;
import app.prefs.SignInFlow;
import data.config.DataSourceSet;
import li.Factory;

/**
 * Builds a Session from four providers. Every get call reads each provider once, in declaration
 * order, and returns a new Session.
 */
public final class ReportFactory implements Factory<Session> {
  private final hj.Provider<DataSourceSet> clientProvider;

  private final hj.Provider<Router> endpointProvider;

  private final hj.Provider<ExternalDestinationCommandsFactory> storageProvider;

  private final hj.Provider<SignInFlow> loggerProvider;

  public ReportFactory(hj.Provider<DataSourceSet> clientProvider,
      hj.Provider<Router> endpointProvider, hj.Provider<ExternalDestinationCommandsFactory> storageProvider,
      hj.Provider<SignInFlow> loggerProvider) {
    this.clientProvider = clientProvider;
    this.endpointProvider = endpointProvider;
    this.storageProvider = storageProvider;
    this.loggerProvider = loggerProvider;
  }

  public static ReportFactory create(hj.Provider<DataSourceSet> clientProvider,
      hj.Provider<Router> endpointProvider,
      hj.Provider<ExternalDestinationCommandsFactory> storageProvider,
      hj.Provider<SignInFlow> loggerProvider) {
    return new ReportFactory(clientProvider, endpointProvider, storageProvider, loggerProvider);
  }

  /**
   * The parameter names do not describe the types. Arguments pass through by position, so
   * reordering the parameters changes which dependency fills which constructor slot.
   */
  public static Session newInstance(DataSourceSet client, Router endpoint,
      ExternalDestinationCommandsFactory storage, SignInFlow logger) {
    return new Session(client, endpoint, storage, logger);
  }

  @Override
  public Session get() {
    return newInstance(
        clientProvider.get(),
        endpointProvider.get(),
        storageProvider.get(),
        loggerProvider.get());
  }
}
