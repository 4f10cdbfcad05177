/*
 * Builds an EnterEmailViewModel for Dagger from five providers. create wraps the providers in a
 * factory and the constructor only stores them. Each get() then resolves every provider once and
 * passes the results through newInstance to the view model constructor. Nothing is cached here, so
 * each get() yields a new view model made from whatever the providers return at that moment.
 */
package app.fenrania.mobile.feature.account.ui.screens.auth.email.email;

import app.fenrania.mobile.feature.account.ui.screens.auth.email.EmailAuthContract$Configuration;

import auth.Authenticator;
import app.auth.flow.AuthInteractor;
import javax.inject.Provider;
import dagger.internal.Factory;
import app.navigation.fragment.Router;
import app.viewmodel.StateMapper;

public final class EmailAuthFactory implements Factory<EnterEmailViewModel> {
  private final Provider<StateMapper<EnterEmailContract.DomainState, EnterEmailContract.UiState>> stateProvider;

  private final Provider<Authenticator> authProvider;

  private final Provider<AuthInteractor> navigatorProvider;

  private final Provider<Router> dispatcherProvider;

  /**
   * Resolved anew on each get(), like the other dependencies; the factory keeps no configuration
   * of its own.
   */
  private final Provider<EmailAuthContract$Configuration> configurationProvider;

  public EmailAuthFactory(Provider<StateMapper<EnterEmailContract.DomainState, EnterEmailContract.UiState>> stateProvider,
      Provider<Authenticator> authProvider, Provider<AuthInteractor> navigatorProvider,
      Provider<Router> dispatcherProvider,
      Provider<EmailAuthContract$Configuration> configurationProvider) {
    this.stateProvider = stateProvider;
    this.authProvider = authProvider;
    this.navigatorProvider = navigatorProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.configurationProvider = configurationProvider;
  }

  public static EmailAuthFactory create(
      Provider<StateMapper<EnterEmailContract.DomainState, EnterEmailContract.UiState>> stateProvider,
      Provider<Authenticator> authProvider, Provider<AuthInteractor> navigatorProvider,
      Provider<Router> dispatcherProvider,
      Provider<EmailAuthContract$Configuration> configurationProvider) {
    return new EmailAuthFactory(stateProvider, authProvider, navigatorProvider, dispatcherProvider, configurationProvider);
  }

  /**
   * Builds the view model straight from ready instances, with no providers involved. get() routes
   * through here, so both paths share one argument order.
   */
  public static EnterEmailViewModel newInstance(StateMapper<EnterEmailContract.DomainState, EnterEmailContract.UiState> stateProvider,
      Authenticator authProvider, AuthInteractor navigatorProvider, Router dispatcherProvider,
      EmailAuthContract$Configuration configurationProvider) {
    return new EnterEmailViewModel(stateProvider, authProvider, navigatorProvider, dispatcherProvider, configurationProvider);
  }

  @Override
  public EnterEmailViewModel get() {
    // Providers are called left to right in constructor order. If one throws, the later ones are
    // not called and no view model is made.
    return newInstance(stateProvider.get(), authProvider.get(), navigatorProvider.get(), dispatcherProvider.get(), configurationProvider.get());
  }
}
