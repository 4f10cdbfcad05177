/*
 * Declares the linked-accounts screen's graph: the Builder takes both the hosting activity and its
 * fragment, and the built component exposes a view model factory, a bottom dialog and a set of
 * activity event listeners.
 */
package di;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;
import app.activity.ActivityEventListener;
import java.util.Set;

/** The linked accounts screen's component (sign-in delegates for linking). */
public interface LinkAccountComponent {
    ViewModelProvider.Factory viewModelFactory();

    BottomDialog bottomDialog();

    Set<ActivityEventListener> activityEventListeners();

    interface Builder {
        Builder activity(FragmentActivity activity);

        Builder fragment(Fragment fragment);


        LinkAccountComponent build();
    }
}
