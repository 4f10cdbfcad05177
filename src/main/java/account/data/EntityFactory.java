/*
 * Dagger factory producing a DefaultActionAvailabilityChecker from a SubscriptionRepository, an
 * Authenticator and a Router. get() resolves the three providers and forwards the values to the
 * static newInstance, which invokes the constructor in that same argument order; of() only wraps
 * the constructor.
 */
package account.data;

import account.domain.SubscriptionRepository;
import app.navigation.fragment.Router;
import auth3.Authenticator;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class EntityFactory implements Factory<DefaultActionAvailabilityChecker> {
  /**
   * Holds the SubscriptionRepository source, which is passed first to the checker's constructor.
   */
  private final Provider<SubscriptionRepository> subscriptionsInteractorProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<Router> routerProvider;

  public EntityFactory(Provider<SubscriptionRepository> subscriptionsInteractorProvider,
      Provider<Authenticator> authenticatorProvider, Provider<Router> routerProvider) {
    this.subscriptionsInteractorProvider = subscriptionsInteractorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.routerProvider = routerProvider;
  }

  public static EntityFactory of(Provider<SubscriptionRepository> subscriptionsInteractorProvider,
      Provider<Authenticator> authenticatorProvider, Provider<Router> routerProvider) {
    return new EntityFactory(subscriptionsInteractorProvider, authenticatorProvider, routerProvider);
  }

  public static DefaultActionAvailabilityChecker newInstance(
      SubscriptionRepository subscriptionsInteractor, Authenticator authenticator,
      Router router) {
    return new DefaultActionAvailabilityChecker(subscriptionsInteractor, authenticator, router);
  }

  @Override
  public DefaultActionAvailabilityChecker get() {
    // A fresh checker is constructed on every call, with each provider queried anew.
    return newInstance(subscriptionsInteractorProvider.get(), authenticatorProvider.get(), routerProvider.get());
  }
}
