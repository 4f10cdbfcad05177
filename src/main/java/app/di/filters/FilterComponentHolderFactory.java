package app.di.filters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import lazy.ApiHolder;
import javax.inject.Provider;

/**
 * Turns a FilterProvider into its api holder through FeatureModule.getApiHolder.
 */
public final class FilterComponentHolderFactory implements Factory<ApiHolder<FilterApi>> {
    private final Provider<FilterProvider> componentProvider;

    public FilterComponentHolderFactory(Provider<FilterProvider> provider) {
        this.componentProvider = provider;
    }

    @Override // javax.inject.Provider
    public ApiHolder<FilterApi> get() {
        return newInstance(this.componentProvider.get());
    }

    public static FilterComponentHolderFactory create(Provider<FilterProvider> provider) {
        return new FilterComponentHolderFactory(provider);
    }

    public static ApiHolder<FilterApi> newInstance(FilterProvider filterProvider) {
        // A null holder raises an exception at provision time.
        return Preconditions.checkNotNullFromProvides(FeatureModule.getApiHolder(filterProvider));
    }
}
