package app.feature5;

import lazy.ApiHolder;

/**
 * Exposes a lazily created {@code ProcessorProvider}.
 */
public interface ComponentModuleProvider {

    /**
     * Holder for a lazily created ProcessorProvider.
     */
    ApiHolder<ProcessorProvider> lazyProcessor();
}
