/*
 * Exposes the e-mail sign-in screen's view model factory and its activity event listeners, and
 * adapts both to the AuthComponent interface through default methods, so code that only knows
 * AuthComponent reads the same objects. The nested Builder does the same for
 * AuthComponent.Builder: each of its set methods forwards to the matching builder method declared
 * here.
 */
package di;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import app.activity.ActivityEventListener;
import app.auth.di.AuthComponent;
import app.fenrania.mobile.feature.account.ui.screens.auth.email.EmailAuthContract;
import java.util.Set;

/** The e-mail sign-in screen's component; the screen reads it as its AuthComponent. */
public interface EmailAuthComponent extends AuthComponent {
    ViewModelProvider.Factory viewModelFactory();

    Set<ActivityEventListener> activityEventListeners();

    /**
     * An implementation only supplies viewModelFactory and activityEventListeners; the two
     * AuthComponent getters are answered by forwarding to them.
     */
    @Override
    default ViewModelProvider.Factory getViewModelFactory() {
        return viewModelFactory();
    }

    @Override
    default Set<ActivityEventListener> getServices() {
        return activityEventListeners();
    }

    interface Builder extends AuthComponent.Builder {
        Builder activity(FragmentActivity activity);

        Builder fragment(Fragment fragment);

        Builder configuration(EmailAuthContract.Configuration configuration);

        EmailAuthComponent build();

        @Override
        default Builder setActivity(FragmentActivity activity) {
            return activity(activity);
        }

        @Override
        default Builder setFragment(Fragment fragment) {
            return fragment(fragment);
        }

        @Override
        default Builder setConfiguration(EmailAuthContract.Configuration configuration) {
            return configuration(configuration);
        }
    }
}
