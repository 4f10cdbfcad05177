/*
 * Unwraps the filter api. Each get resolves the ApiHolder provider and passes the holder to
 * FeatureModule.getFeatureApi, whose result is checked for null before it is returned.
 */
package app.di.filters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import lazy.ApiHolder;
import javax.inject.Provider;

public final class FilterProviderFactory implements Factory<FilterApi> {
    private final Provider<ApiHolder<FilterApi>> filterFactoryProvider;

    public FilterProviderFactory(Provider<ApiHolder<FilterApi>> provider) {
        this.filterFactoryProvider = provider;
    }

    @Override // javax.inject.Provider
    public FilterApi get() {
        return newInstance(this.filterFactoryProvider.get());
    }

    public static FilterProviderFactory create(Provider<ApiHolder<FilterApi>> provider) {
        return new FilterProviderFactory(provider);
    }

    public static FilterApi newInstance(ApiHolder<FilterApi> apiHolder) {
        // A null from getFeatureApi raises NullPointerException here instead of reaching the
        // caller.
        return Preconditions.checkNotNullFromProvides(FeatureModule.getFeatureApi(apiHolder));
    }
}
