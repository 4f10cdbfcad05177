/*
 * Declares the paywall's graph: the Builder binds the hosting activity and a
 * PremiumPromoContract.PresentationStyle passed through configuration, and build() yields a
 * component exposing a view model factory and a bottom dialog.
 */
package di;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;
import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoContract;

/** The paywall's component, bound to its activity (the purchase flow) and presentation. */
public interface PremiumComponent {
    ViewModelProvider.Factory viewModelFactory();

    BottomDialog bottomDialog();

    interface Builder {
        Builder activity(FragmentActivity activity);

        Builder configuration(PremiumPromoContract.PresentationStyle configuration);


        PremiumComponent build();
    }
}
