/*
 * Dagger factory that builds an AuthInterceptor from the AuthRepository its provider yields.
 */
package account;

import auth2.AuthInterceptor;
import auth2.AuthRepository;
import javax.inject.Provider;

public final class AuthInterceptorFactory implements dagger.internal.Factory<AuthInterceptor> {
  private final Provider<AuthRepository> repository;

  private AuthInterceptorFactory(Provider<AuthRepository> repository) {
    this.repository = repository;
  }

  public static AuthInterceptorFactory create(Provider<AuthRepository> repository) {
    return new AuthInterceptorFactory(repository);
  }

  @Override
  public AuthInterceptor get() {
    // Each get builds a new interceptor, asking the repository provider anew each time.
    return new AuthInterceptor(repository.get());
  }
}
