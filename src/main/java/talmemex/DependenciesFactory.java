/*
 * Consumes the same ApiHolder<RootDependencies> type that RootDependenciesHolderFactory produces
 * and turns it into RootDependencies on each get(), keeping nothing between calls.
 */
package talmemex;

import javax.inject.Provider;
import lazy.ApiHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Unwraps RootDependencies from an ApiHolder via TalmeMexKt.getContentDetailsApi.
 */
public final class DependenciesFactory implements Factory<RootDependencies> {
    private final Provider<ApiHolder<RootDependencies>> dependenciesProvider;

    public DependenciesFactory(Provider<ApiHolder<RootDependencies>> dependenciesProvider) {
        this.dependenciesProvider = dependenciesProvider;
    }

    public static DependenciesFactory create(Provider<ApiHolder<RootDependencies>> dependenciesProvider) {
        return new DependenciesFactory(dependenciesProvider);
    }

    public static RootDependencies provideDependencies(ApiHolder<RootDependencies> apiHolderDependencies) {
        // If getContentDetailsApi returns null, checkNotNullFromProvides throws a
        // NullPointerException rather than letting null reach consumers.
        return Preconditions.checkNotNullFromProvides(TalmeMexKt.getContentDetailsApi(apiHolderDependencies));
    }

    @Override
    public RootDependencies get() {
        return provideDependencies(dependenciesProvider.get());
    }
}
