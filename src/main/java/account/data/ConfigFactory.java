/*
 * Dagger factory that builds a DefaultAccountSubscriptionsInteractor from three injected
 * providers. get() pulls one value from each provider and hands them to the static newInstance,
 * which calls the constructor with the same argument order; of() is a static shortcut for the
 * constructor.
 */
package account.data;

import account.repository.AccountSubscriptionsRepository;
import app.prefs.ListSource;
import auth3.Authenticator;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ConfigFactory implements Factory<DefaultAccountSubscriptionsInteractor> {
  private final Provider<AccountSubscriptionsRepository> repositoryProvider;

  /**
   * Supplies the ListSource that becomes the interactor's second constructor argument.
   */
  private final Provider<ListSource> billingInteractorProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public ConfigFactory(Provider<AccountSubscriptionsRepository> repositoryProvider,
      Provider<ListSource> billingInteractorProvider,
      Provider<Authenticator> authenticatorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.billingInteractorProvider = billingInteractorProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  public static ConfigFactory of(Provider<AccountSubscriptionsRepository> repositoryProvider,
      Provider<ListSource> billingInteractorProvider,
      Provider<Authenticator> authenticatorProvider) {
    return new ConfigFactory(repositoryProvider, billingInteractorProvider, authenticatorProvider);
  }

  public static DefaultAccountSubscriptionsInteractor newInstance(
      AccountSubscriptionsRepository repository, ListSource billingInteractor,
      Authenticator authenticator) {
    return new DefaultAccountSubscriptionsInteractor(repository, billingInteractor, authenticator);
  }

  @Override
  public DefaultAccountSubscriptionsInteractor get() {
    // Every call queries each provider again and constructs a new interactor; nothing is cached
    // here, so any reuse of the collaborators depends on how the providers themselves behave.
    return newInstance(repositoryProvider.get(), billingInteractorProvider.get(), authenticatorProvider.get());
  }
}
