package viewmodel.api;

import androidx.lifecycle.ViewModelProvider;

/**
 * Component that exposes a ViewModelProvider.Factory; builders are reached through
 * BuilderProvider.
 */
public interface ViewModelComponent {

    ViewModelProvider.Factory getViewModelFactory();

    /** Base interface for the builder of the {@link ViewModelComponent}. */
    interface ComponentBuilder {

        /** Creates the {@link ViewModelComponent} instance and returns it. */
        ViewModelComponent build();
    }

    /**
     * Interface for providers of the {@link ViewModelComponent} builder.
     */
    interface BuilderProvider {
        /**
         * Each call may return a fresh builder, so callers should not assume one is shared.
         */
        ComponentBuilder getBuilder();
    }
}
