/*
 * Looks up the notification settings toolbar and list in an already inflated view. bind does no
 * inflating, and getRoot returns the view it received.
 */
package app.fenrania.mobile.feature.account.ui.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.fenrania.mobile.feature.account.ui.R;
import app.fenrania.mobile.framework.uikit.components.views.Toolbar;

/** Views of layout fragment_notifications_settings. */
public final class FragmentNotificationsSettingsBinding implements ViewBinding {
    private final View root;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;

    /**
     * Both lookups run once, at bind time. A missing id gives a null field, and a mismatched class
     * gives a ClassCastException.
     */
    private FragmentNotificationsSettingsBinding(View view) {
        root = view;
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    public static FragmentNotificationsSettingsBinding bind(View view) {
        return new FragmentNotificationsSettingsBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
