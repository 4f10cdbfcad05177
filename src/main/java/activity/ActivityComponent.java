/*
 * Per-activity component: a provider supplies the builder, the builder takes the FragmentActivity,
 * and build yields the component that exposes a bottom dialog and a view model factory.
 */
package activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;

/** The player screen's per-activity graph: its bottom dialog and its view-model factory. */
public interface ActivityComponent {
    interface ActivityComponentProvider {
        ActivityComponentBuilder activityComponentBuilder();
    }

    interface ActivityComponentBuilder {
        ActivityComponentBuilder activity(FragmentActivity activity);

        ActivityComponent build();
    }

    BottomDialog getBottomDialog();

    ViewModelProvider.Factory getViewModelFactory();
}
