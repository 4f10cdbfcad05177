/*
 * Turns a Retrofit into an AuthService through NetworkModule.providers.createAuthService, throwing
 * a NullPointerException if that returns null.
 */
package app.network;

import retrofit2.Retrofit;

import auth2.AuthService;

/**
 * Creates an AuthService from Retrofit, resolving Retrofit anew on each get().
 */
public final class ApiServiceProvider implements dagger.internal.Factory<AuthService> {
  private final javax.inject.Provider<Retrofit> retrofitProvider;
  
  public ApiServiceProvider(javax.inject.Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }
  
  public static ApiServiceProvider create(javax.inject.Provider<Retrofit> retrofitProvider) {
    return new ApiServiceProvider(retrofitProvider);
  }
  
  public static AuthService newInstance(Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.providers.createAuthService(retrofit));
  }
  
  @Override
  public AuthService get() {
    // No memoization happens here. AppComponentModule wraps this factory in DoubleCheck, so there
    // the Retrofit chain behind it is resolved only for the first AuthService request.
    return newInstance(retrofitProvider.get());
  }
}
