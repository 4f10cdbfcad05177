/*
 * Each get() resolves the parent anew and calls ContentFeatures.providerOf on it; this factory
 * caches nothing between calls.
 */
package components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import lazy.ApiHolder;

/**
 * Factory that gets the Service2 holder from a parent BuilderProvider through ContentFeatures.
 */
public final class BuilderProviderFactory implements Factory<ApiHolder<Service2>>{
    private final javax.inject.Provider<BuilderProvider> parentProvider;

    public BuilderProviderFactory(javax.inject.Provider<BuilderProvider> parentProvider) {
        this.parentProvider = parentProvider;
    }

    @Override
    public ApiHolder<Service2> get() {
        return newInstance(parentProvider.get());
    }

    public static BuilderProviderFactory create(javax.inject.Provider<BuilderProvider> parentProvider) {
        return new BuilderProviderFactory(parentProvider);
    }

    public static ApiHolder<Service2> newInstance(BuilderProvider parent) {
        // checkNotNullFromProvides throws NullPointerException if providerOf returns null, so a
        // null holder never reaches the caller.
        return Preconditions.checkNotNullFromProvides(ContentFeatures.providerOf(parent));
    }
}
