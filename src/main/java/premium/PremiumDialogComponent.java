/*
 * Declares a component that yields a BottomDialog and a ViewModelProvider.Factory. It is obtained
 * from a ParentComponent's builder(), whose setters take a FragmentActivity and a
 * PresentationStyle and return the builder for chaining before build().
 */
package premium;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoContract;
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;

public interface PremiumDialogComponent {

    BottomDialog getBottomDialog();

    ViewModelProvider.Factory getViewModelFactory();

    interface Builder {

        Builder setActivity(FragmentActivity activity);

        Builder setPremiumScreen(PremiumPromoContract.PresentationStyle screen);

        PremiumDialogComponent build();

    }

    interface ParentComponent {

        Builder builder();

    }
}
