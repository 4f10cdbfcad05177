/*
 * A Dagger factory that creates a new LocaleHeaderInterceptor from the provided Context on every
 * get(). The constructor is private, so the static create() is the only way to build the factory.
 */
package network2;

import android.content.Context;

public final class LocaleHeaderInterceptorFactory implements dagger.internal.Factory<LocaleHeaderInterceptor> {
  private final javax.inject.Provider<Context> contextProvider;

  private LocaleHeaderInterceptorFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static LocaleHeaderInterceptorFactory create(javax.inject.Provider<Context> contextProvider) {
    return new LocaleHeaderInterceptorFactory(contextProvider);
  }

  @Override
  public LocaleHeaderInterceptor get() {
    return new LocaleHeaderInterceptor(contextProvider.get());
  }
}
