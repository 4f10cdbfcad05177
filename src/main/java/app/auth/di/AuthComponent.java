/*
 * Declares a component that supplies a ViewModel factory and a set of activity event listeners,
 * plus a builder taking an activity, a fragment and an email-auth configuration; a parent
 * component hands out that builder through builder2.
 */
package app.auth.di;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.activity.ActivityEventListener;
import app.fenrania.mobile.feature.account.ui.screens.auth.email.EmailAuthContract;

import java.util.Set;

public interface AuthComponent {
    ViewModelProvider.Factory getViewModelFactory();

    Set<ActivityEventListener> getServices();

    interface ParentComponent {
        Builder builder2();
    }

    interface Builder {
        AuthComponent build();

        Builder setActivity(FragmentActivity activity);

        Builder setFragment(Fragment fragment);

        Builder setConfiguration(EmailAuthContract.Configuration configuration);
    }
}
