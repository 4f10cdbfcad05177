/*
 * Declares a component that exposes a ViewModelProvider.Factory. It is created through a builder
 * that takes a FragmentActivity and a FiltersDestination.Configuration, and a separate provider
 * interface hands out builders.
 */
package z4;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.fenrania.mobile.feature.filters.api.FiltersDestination;

public interface FiltersComponent {
    ViewModelProvider.Factory getViewModelFactory();

    interface FiltersComponentBuilder {
        /**
         * The setters return the builder, so calls can be chained before build().
         */
        FiltersComponentBuilder setActivity(FragmentActivity activity);
        FiltersComponentBuilder setConfiguration(FiltersDestination.Configuration configuration);
        FiltersComponent build();
    }

    interface FiltersComponentBuilderProvider {
        FiltersComponentBuilder getBuilder();
    }
}
