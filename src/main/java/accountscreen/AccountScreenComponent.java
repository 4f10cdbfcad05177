/*
 * Exposes the Account tab's view model factory, bottom dialog and set of activity event listeners;
 * a Builder takes the activity and the fragment, then build creates the component.
 */
package accountscreen;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;
import app.activity.ActivityEventListener;
import java.util.Set;

/** The Account tab's component (sign-in delegates, bottom dialog). */
public interface AccountScreenComponent {
    ViewModelProvider.Factory viewModelFactory();

    BottomDialog bottomDialog();

    /**
     * Being a set, it holds each listener at most once.
     */
    Set<ActivityEventListener> activityEventListeners();

    interface Builder {
        Builder activity(FragmentActivity activity);

        Builder fragment(Fragment fragment);


        AccountScreenComponent build();
    }
}
