package talmemex;

import javax.inject.Provider;
import lazy.ApiHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Obtains the ApiHolder<RootDependencies> from a ServiceComponent via
 * TalmeMexKt.getContentDetailsApiHolder.
 */
public final class DependenciesProviderFactory implements Factory<ApiHolder<RootDependencies>> {
    private final Provider<ServiceComponent> serviceComponentProvider;

    public DependenciesProviderFactory(Provider<ServiceComponent> serviceComponentProvider) {
        this.serviceComponentProvider = serviceComponentProvider;
    }

    public static DependenciesProviderFactory create(Provider<ServiceComponent> serviceComponentProvider) {
        return new DependenciesProviderFactory(serviceComponentProvider);
    }

    public static ApiHolder<RootDependencies> provideDependenciesProvider(ServiceComponent serviceComponent) {
        // A null holder fails immediately with NullPointerException; the holder is not cached
        // here, so repeated get() calls go back through the component each time.
        return Preconditions.checkNotNullFromProvides(TalmeMexKt.getContentDetailsApiHolder(serviceComponent));
    }

    @Override
    public ApiHolder<RootDependencies> get() {
        return provideDependenciesProvider(serviceComponentProvider.get());
    }
}
