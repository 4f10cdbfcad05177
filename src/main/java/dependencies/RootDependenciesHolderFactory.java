/*
 * Extracts an ApiHolder<RootDependencies> from a ServiceComponent. get() first obtains the
 * component from its provider, then reads the holder from it through the static method, and no
 * result is kept between calls.
 */
package dependencies;

import javax.inject.Provider;
import lazy.ApiHolder;
import talmemex.RootDependencies;
import talmemex.ServiceComponent;
import talmemex.TalmeMexKt;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Obtains the ApiHolder<RootDependencies> from a ServiceComponent via
 * TalmeMexKt.getContentDetailsApiHolder.
 */
public final class RootDependenciesHolderFactory implements Factory<ApiHolder<RootDependencies>> {
    private final Provider<ServiceComponent> serviceComponentProvider;

    public RootDependenciesHolderFactory(Provider<ServiceComponent> serviceComponentProvider) {
        this.serviceComponentProvider = serviceComponentProvider;
    }

    public static RootDependenciesHolderFactory create(Provider<ServiceComponent> serviceComponentProvider) {
        return new RootDependenciesHolderFactory(serviceComponentProvider);
    }

    public static ApiHolder<RootDependencies> provideDependenciesProvider(ServiceComponent serviceComponent) {
        // checkNotNullFromProvides throws a NullPointerException when the TalmeMexKt call returns
        // null, so a missing holder fails here instead of at its first use.
        return Preconditions.checkNotNullFromProvides(TalmeMexKt.getContentDetailsApiHolder(serviceComponent));
    }

    @Override
    public ApiHolder<RootDependencies> get() {
        return provideDependenciesProvider(serviceComponentProvider.get());
    }
}
