/*
 * Component contract exposing a ViewModelProvider.Factory, built through a Builder that a parent
 * component hands out.
 */
package app.viewmodel.component;

import androidx.lifecycle.ViewModelProvider;

public interface ViewModelFactoryComponent {

    ViewModelProvider.Factory getViewModelFactory();

    interface Builder {
        ViewModelFactoryComponent build();
    }

    interface ParentComponent {
        Builder builder();
    }
}
