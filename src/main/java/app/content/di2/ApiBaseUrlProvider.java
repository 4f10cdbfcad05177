/*
 * Supplies a Cache<String> from the stateless ContentDatabaseModule.providers, throwing if that
 * call returns null.
 */
package app.content.di2;

import app.cache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiBaseUrlProvider implements Factory<Cache<String>> {
  @Override
  public Cache<String> get() {
    return provideApiBaseUrl();
  }

  public static Cache<String> provideApiBaseUrl() {
    return Preconditions.checkNotNullFromProvides(ContentDatabaseModule.providers.provideCache());
  }

  public static ApiBaseUrlProvider create() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * Holder idiom: the one shared factory is created lazily on first create call, which is enough
   * because this factory has no fields.
   */
  private static final class SingletonHolder {
    private static final ApiBaseUrlProvider INSTANCE = new ApiBaseUrlProvider();
  }
}
