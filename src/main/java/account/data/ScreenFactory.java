/*
 * Dagger factory that assembles a DefaultAuthenticator from six collaborators: the auth API, a
 * request factory, token storage, an analytics reporter, push notifications and a key-value store.
 * get() takes one value from each provider and passes them to the static newInstance, which calls
 * the constructor; of() is a plain constructor shortcut. The parameter order is the same in this
 * constructor, of(), newInstance() and the DefaultAuthenticator constructor, so reordering one
 * list means reordering all of them.
 */
package account.data;

import app.prefs.KeyValueStore;
import analytics.AnalyticsReporter;
import auth.request.AuthRequestFactory;
import javax.inject.Provider;
import dagger.internal.Factory;
import network.api.AuthApi;
import network2.AuthTokensStorage;
import notifications.PushNotificationsInteractor;

public final class ScreenFactory implements Factory<DefaultAuthenticator> {
  private final Provider<AuthApi> authApiProvider;

  private final Provider<AuthRequestFactory> authRequestFactoryProvider;

  private final Provider<AuthTokensStorage> authTokensStorageProvider;

  private final Provider<AnalyticsReporter> analyticsReporterProvider;

  private final Provider<PushNotificationsInteractor> notificationsInteractorProvider;

  /**
   * Supplies the KeyValueStore, which reaches DefaultAuthenticator as its last constructor
   * argument under the name flow.
   */
  private final Provider<KeyValueStore> flowProvider;

  public ScreenFactory(Provider<AuthApi> authApiProvider,
      Provider<AuthRequestFactory> authRequestFactoryProvider,
      Provider<AuthTokensStorage> authTokensStorageProvider,
      Provider<AnalyticsReporter> analyticsReporterProvider,
      Provider<PushNotificationsInteractor> notificationsInteractorProvider,
      Provider<KeyValueStore> flowProvider) {
    this.authApiProvider = authApiProvider;
    this.authRequestFactoryProvider = authRequestFactoryProvider;
    this.authTokensStorageProvider = authTokensStorageProvider;
    this.analyticsReporterProvider = analyticsReporterProvider;
    this.notificationsInteractorProvider = notificationsInteractorProvider;
    this.flowProvider = flowProvider;
  }

  public static ScreenFactory of(Provider<AuthApi> authApiProvider,
      Provider<AuthRequestFactory> authRequestFactoryProvider,
      Provider<AuthTokensStorage> authTokensStorageProvider,
      Provider<AnalyticsReporter> analyticsReporterProvider,
      Provider<PushNotificationsInteractor> notificationsInteractorProvider,
      Provider<KeyValueStore> flowProvider) {
    return new ScreenFactory(authApiProvider, authRequestFactoryProvider, authTokensStorageProvider, analyticsReporterProvider, notificationsInteractorProvider, flowProvider);
  }

  /**
   * Lets callers build a DefaultAuthenticator directly from ready instances without going through
   * providers.
   */
  public static DefaultAuthenticator newInstance(AuthApi authApi,
      AuthRequestFactory authRequestFactory, AuthTokensStorage authTokensStorage,
      AnalyticsReporter analyticsReporter,
      PushNotificationsInteractor notificationsInteractor, KeyValueStore flow) {
    return new DefaultAuthenticator(authApi, authRequestFactory, authTokensStorage, analyticsReporter, notificationsInteractor, flow);
  }

  @Override
  public DefaultAuthenticator get() {
    // No caching: each call re-reads all six providers and constructs a new authenticator.
    return newInstance(authApiProvider.get(), authRequestFactoryProvider.get(),
        authTokensStorageProvider.get(), analyticsReporterProvider.get(), notificationsInteractorProvider.get(), flowProvider.get());
  }
}
