/*
 * A Dagger factory that builds a fresh PushNotificationsInteractorImpl from the repository
 * provider on every get(). It yields the implementation class, not the PushNotificationsInteractor
 * interface type. The constructor is private, so create() is the only entry.
 */
package notifications;

import javax.inject.Provider;
import notifications3.PushNotificationsRepository;

public final class PushNotificationsInteractorFactory implements dagger.internal.Factory<PushNotificationsInteractorImpl> {
  private final Provider<PushNotificationsRepository> repository;

  private PushNotificationsInteractorFactory(Provider<PushNotificationsRepository> repository) {
    this.repository = repository;
  }

  public static PushNotificationsInteractorFactory create(Provider<PushNotificationsRepository> repository) {
    return new PushNotificationsInteractorFactory(repository);
  }

  @Override
  public PushNotificationsInteractorImpl get() {
    return new PushNotificationsInteractorImpl(repository.get());
  }
}
