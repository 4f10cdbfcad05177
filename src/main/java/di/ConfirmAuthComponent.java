/*
 * Gathers the sign-in code screen's dependencies: the Builder is handed the hosting activity and
 * the screen's configuration, and build() returns a component that exposes a view model factory
 * and a bottom dialog.
 */
package di;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;
import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmAuthContract;

/** The sign-in code screen's component. */
public interface ConfirmAuthComponent {
    ViewModelProvider.Factory viewModelFactory();

    BottomDialog bottomDialog();

    interface Builder {
        Builder activity(FragmentActivity activity);

        Builder configuration(ConfirmAuthContract.Configuration configuration);


        ConfirmAuthComponent build();
    }
}
