/*
 * Builds the ContentService by handing a Retrofit from the injected provider to
 * ApiServiceModule.createApi, and throws a NullPointerException if createApi returns null.
 */
package app.content.di2;

import app.content.api.ContentService;
import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceProvider implements Factory<ContentService> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceProvider(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContentService get() {
    // Reads the Retrofit provider on every call, so each get builds a new service unless the
    // caller caches it, as the component's DoubleCheck wrapper does.
    return provideApiService(module, retrofitProvider.get());
  }

  public static ContentService provideApiService(ApiServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createApi(retrofit));
  }

  public static ApiServiceProvider create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServiceProvider(module, retrofitProvider);
  }
}
