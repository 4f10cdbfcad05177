/*
 * Describes a dialog-level component that supplies a ViewModel factory and a BottomDialog, built
 * from an activity and an auth confirmation configuration.
 */
package app.dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmAuthContract;
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;

public interface DialogComponent {

    public interface Builder {
        Builder activity(FragmentActivity activity);
        Builder configuration(ConfirmAuthContract.Configuration configuration) ;
        DialogComponent build();
    }

    /**
     * Lets a holder hand out the Builder; its setters return Builder, so activity and
     * configuration can be chained before build().
     */
    public interface BuilderProvider {
        Builder dialogComponentBuilder();
    }

    ViewModelProvider.Factory getViewModelFactory();

    BottomDialog getBottomDialog();
}
