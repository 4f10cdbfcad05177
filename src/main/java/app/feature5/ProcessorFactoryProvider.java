package app.feature5;

/**
 * Exposes a lazily created {@code ProcessorProvider}.
 */
public interface ProcessorFactoryProvider {

    /**
     * Holder for a lazily created ProcessorProvider.
     */
    api.ApiHolder<ProcessorProvider> lazyProcessor();
}
