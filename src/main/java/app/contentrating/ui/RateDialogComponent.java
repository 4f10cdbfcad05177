package app.contentrating.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction;

/** The rate dialog's screen component: built per dialog from the activity and its configuration. */
public interface RateDialogComponent {
    ViewModelProvider.Factory getViewModelFactory();

    interface Builder {
        Builder setActivity(FragmentActivity activity);

        Builder setConfiguration(ShowRateDialogAction.Configuration configuration);

        RateDialogComponent build();
    }

    interface ParentComponent {
        Builder getSubcomponentBuilder();
    }
}
