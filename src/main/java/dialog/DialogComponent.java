/*
 * Contract for a dialog-scoped component that exposes a BottomDialog and a ViewModel factory; it
 * is built from a FragmentActivity through a builder obtained from DialogComponentBuilderProvider.
 */
package dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;

public interface DialogComponent {

    BottomDialog bottomDialog();

    ViewModelProvider.Factory viewModelFactory();

    interface DialogComponentBuilder {

        DialogComponentBuilder activity(FragmentActivity activity);

        DialogComponent build();
    }

    interface DialogComponentBuilderProvider {

        DialogComponentBuilder builder();
    }
}
