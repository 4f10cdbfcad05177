package app.di;

import app.extension.Extension;
import core.ApiHolder;
import java.util.Map;
import java.util.Set;

/**
 * Exposes every API holder keyed by its interface class, plus the extensions to run.
 */
public interface ComponentContract {
    Map<Class<?>, ApiHolder<?>> providerMap();

    Set<Extension> extensions();

}
