package components;

import lazy.ApiHolder;

/**
 * Parent-side interface that exposes the holder for Service2.
 */
public interface BuilderProvider {
    /**
     * Implementations return an ApiHolder. ComponentImpl returns the same instance on every call.
     */
    ApiHolder<Service2> getBuilderProvider();

}
