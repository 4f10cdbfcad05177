/*
 * The Builder takes only the hosting activity, and build() returns a component that exposes a view
 * model factory and a bottom dialog for the download settings screen.
 */
package di;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;

/** The download settings screen's component. */
public interface DownloadSettingsComponent {
    ViewModelProvider.Factory viewModelFactory();

    BottomDialog bottomDialog();

    interface Builder {
        Builder activity(FragmentActivity activity);


        DownloadSettingsComponent build();
    }
}
