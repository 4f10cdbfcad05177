/*
 * Each get resolves a FilterComponentProvider and passes it to newInstance, and the holder that
 * FeatureModule.getApiHolder returns is checked for null before it is handed back.
 */
package app.di.filters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import lazy.ApiHolder;
import javax.inject.Provider;

/**
 * Turns a FilterComponentProvider into its api holder through FeatureModule.getApiHolder.
 */
public final class FilterComponentHolderFactory implements Factory<ApiHolder<FilterApi>> {
    private final Provider<FilterComponentProvider> componentProvider;

    public FilterComponentHolderFactory(Provider<FilterComponentProvider> provider) {
        this.componentProvider = provider;
    }

    @Override // javax.inject.Provider
    public ApiHolder<FilterApi> get() {
        return newInstance(this.componentProvider.get());
    }

    public static FilterComponentHolderFactory create(Provider<FilterComponentProvider> provider) {
        return new FilterComponentHolderFactory(provider);
    }

    public static ApiHolder<FilterApi> newInstance(FilterComponentProvider filterProvider) {
        // checkNotNullFromProvides throws NullPointerException when getApiHolder returns null, so
        // get never returns null.
        return Preconditions.checkNotNullFromProvides(FeatureModule.getApiHolder(filterProvider));
    }
}
