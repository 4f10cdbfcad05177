/*
 * Contract for a component that supplies a ViewModelProvider.Factory, with nested interfaces for
 * building one and for exposing that builder.
 */
package app.viewmodel.component2;

import androidx.lifecycle.ViewModelProvider;

public interface ViewModelComponent {

    interface ViewModelComponentProvider {
        ViewModelComponentBuilder viewModelComponentBuilder();
    }

    interface ViewModelComponentBuilder {
        ViewModelComponent build();
    }

    ViewModelProvider.Factory getViewModelFactory();
}
