/*
 * Declares what a component exposes: API holders keyed by class, plus initializers.
 */
package app.di;

import initializer.AppInitializer;
import lazy.ApiHolder;
import java.util.Map;
import java.util.Set;

public interface ComponentContract {
    Map<Class<?>, ApiHolder<?>> providerMap();

    Set<AppInitializer> extensions();

}
