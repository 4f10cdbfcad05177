/*
 * Builds PushNotificationsRepository for Dagger: create() keeps the ApiService provider, and each
 * get() resolves it and constructs a new repository.
 */
package repository;

import api.ApiService;
import javax.inject.Provider;
import notifications3.PushNotificationsRepository;

public final class PushNotificationsRepositoryFactory implements dagger.internal.Factory<PushNotificationsRepository> {
  private final Provider<ApiService> service;

  private PushNotificationsRepositoryFactory(Provider<ApiService> service) {
    this.service = service;
  }

  public static PushNotificationsRepositoryFactory create(Provider<ApiService> service) {
    return new PushNotificationsRepositoryFactory(service);
  }

  @Override
  public PushNotificationsRepository get() {
    // Nothing is cached, so one shared repository requires the binding to be scoped.
    return new PushNotificationsRepository(service.get());
  }
}
