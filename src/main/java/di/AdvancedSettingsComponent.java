/*
 * Exposes the advanced settings ViewModel factory; its builder takes the hosting FragmentActivity
 * before build().
 */
package di;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

/** The advanced settings screen's component. */
public interface AdvancedSettingsComponent {
    ViewModelProvider.Factory viewModelFactory();

    interface Builder {
        /**
         * Returns Builder so the call can chain into build().
         */
        Builder activity(FragmentActivity activity);


        AdvancedSettingsComponent build();
    }
}
