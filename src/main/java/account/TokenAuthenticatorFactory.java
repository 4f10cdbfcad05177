/*
 * Dagger factory that pairs the AuthRepository with an ErrorSource to build a TokenAuthenticator
 * on demand.
 */
package account;

import auth.ErrorSource;
import auth2.AuthRepository;
import auth2.TokenAuthenticator;
import javax.inject.Provider;

public final class TokenAuthenticatorFactory implements dagger.internal.Factory<TokenAuthenticator> {
  private final Provider<AuthRepository> repository;
  private final Provider<ErrorSource> errorSource;

  private TokenAuthenticatorFactory(Provider<AuthRepository> repository, Provider<ErrorSource> errorSource) {
    this.repository = repository;
    this.errorSource = errorSource;
  }

  public static TokenAuthenticatorFactory create(Provider<AuthRepository> repository, Provider<ErrorSource> errorSource) {
    return new TokenAuthenticatorFactory(repository, errorSource);
  }

  @Override
  public TokenAuthenticator get() {
    // Both providers are resolved on every get, so each call yields a new authenticator built from
    // whatever they return at that moment.
    return new TokenAuthenticator(repository.get(), errorSource.get());
  }
}
