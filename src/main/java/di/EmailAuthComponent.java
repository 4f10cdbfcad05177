package di;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import app.activity.ActivityEventListener;
import java.util.Set;
import app.fenrania.mobile.feature.account.ui.screens.auth.email.EmailAuthContract;

/** The e-mail sign-in screen's component. */
public interface EmailAuthComponent {
    ViewModelProvider.Factory viewModelFactory();

    Set<ActivityEventListener> activityEventListeners();

    interface Builder {
        Builder activity(FragmentActivity activity);

        Builder fragment(Fragment fragment);

        Builder configuration(EmailAuthContract.Configuration configuration);


        EmailAuthComponent build();
    }
}
