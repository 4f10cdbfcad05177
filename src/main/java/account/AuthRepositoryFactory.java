/*
 * Dagger factory for AuthRepository: it keeps five providers (auth service, preference store, JSON
 * codec, user id, network configuration) and resolves them only when get is called.
 */
package account;

import app.json.JsonCodec2;
import app.preferences.PreferenceStore;
import app.user.identity.UserIdProvider;
import auth2.AuthRepository;
import auth2.AuthService;
import javax.inject.Provider;
import network2.NetworkConfiguration;

public final class AuthRepositoryFactory implements dagger.internal.Factory<AuthRepository> {
  private final Provider<AuthService> authService;
  /**
   * The wildcard lets a provider of any PreferenceStore subtype be passed in, while the repository
   * still receives the value as a PreferenceStore.
   */
  private final Provider<? extends PreferenceStore> storage;
  private final Provider<JsonCodec2> codec;
  private final Provider<UserIdProvider> userIdProvider;
  private final Provider<NetworkConfiguration> configuration;

  private AuthRepositoryFactory(Provider<AuthService> authService, Provider<? extends PreferenceStore> storage, Provider<JsonCodec2> codec, Provider<UserIdProvider> userIdProvider, Provider<NetworkConfiguration> configuration) {
    this.authService = authService;
    this.storage = storage;
    this.codec = codec;
    this.userIdProvider = userIdProvider;
    this.configuration = configuration;
  }

  public static AuthRepositoryFactory create(Provider<AuthService> authService, Provider<? extends PreferenceStore> storage, Provider<JsonCodec2> codec, Provider<UserIdProvider> userIdProvider, Provider<NetworkConfiguration> configuration) {
    return new AuthRepositoryFactory(authService, storage, codec, userIdProvider, configuration);
  }

  @Override
  public AuthRepository get() {
    // Each call resolves all five providers and builds a new repository, passing them in the order
    // the AuthRepository constructor declares.
    return new AuthRepository(authService.get(), storage.get(), codec.get(), userIdProvider.get(), configuration.get());
  }
}
