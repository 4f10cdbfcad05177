package components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import lazy.ApiHolder;

/**
 * Factory that gets the ServiceApi holder from a parent BuilderProvider through ServiceModule.
 */
public final class BuilderProviderFactory implements Factory<ApiHolder<ServiceApi>>{
    private final javax.inject.Provider<BuilderProvider> parentProvider;

    public BuilderProviderFactory(javax.inject.Provider<BuilderProvider> parentProvider) {
        this.parentProvider = parentProvider;
    }

    @Override
    public ApiHolder<ServiceApi> get() {
        return newInstance(parentProvider.get());
    }

    public static BuilderProviderFactory create(javax.inject.Provider<BuilderProvider> parentProvider) {
        return new BuilderProviderFactory(parentProvider);
    }

    public static ApiHolder<ServiceApi> newInstance(BuilderProvider parent) {
        // A null result from the module method throws here instead of being injected.
        return Preconditions.checkNotNullFromProvides(ServiceModule.provideBuilderHolder(parent));
    }
}
