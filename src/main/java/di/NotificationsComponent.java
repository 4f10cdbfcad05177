package di;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import app.activity.ActivityEventListener;
import java.util.Set;

/** The notification settings screen's component, bound to its fragment (the permission request). */
public interface NotificationsComponent {
    ViewModelProvider.Factory viewModelFactory();

    Set<ActivityEventListener> activityEventListeners();

    interface Builder {
        Builder fragment(Fragment fragment);


        NotificationsComponent build();
    }
}
