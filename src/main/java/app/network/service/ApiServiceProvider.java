/*
 * Unscoped Dagger factory that builds the ApiService from a Retrofit pulled from its provider,
 * delegating to ApiServiceProvider2.ApiServiceFactory.createService.
 */
package app.network.service;

import api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceProvider implements Factory<ApiService> {
    private final Provider<Retrofit> retrofitProvider;

    public ApiServiceProvider(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static ApiServiceProvider create(Provider<Retrofit> retrofitProvider) {
        return new ApiServiceProvider(retrofitProvider);
    }

    public static ApiService provideApi(Retrofit retrofit) {
        // A null service from createService raises an exception rather than being returned.
        return Preconditions.checkNotNullFromProvides(ApiServiceProvider2.ApiServiceFactory.createService(retrofit));
    }

    @Override
    public ApiService get() {
        // Calls createService on every get(); ServiceComponents wraps this factory in SingleCheck
        // so the service is kept after the first call.
        return provideApi(retrofitProvider.get());
    }
}
