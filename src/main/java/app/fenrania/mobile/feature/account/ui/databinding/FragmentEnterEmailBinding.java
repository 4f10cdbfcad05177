/*
 * Finds the email screen's toolbar and list, plus the sign-in provider views, in an already
 * inflated view. The provider views are an outer and an inner LinearLayout and one plain View per
 * provider.
 */
package app.fenrania.mobile.feature.account.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.fenrania.mobile.feature.account.ui.R;
import app.fenrania.mobile.framework.uikit.components.views.Toolbar;

/** Views of layout fragment_enter_email. */
public final class FragmentEnterEmailBinding implements ViewBinding {
    private final View root;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final LinearLayout authProvidersView;
    public final LinearLayout authProvidersGroup;
    public final View authGoogle;
    public final View authVk;
    public final View authFacebook;

    /**
     * The three provider views are typed View, so any widget class fits them. The two layouts must
     * be LinearLayouts or the assignment throws ClassCastException. Any missing id leaves its
     * field null.
     */
    private FragmentEnterEmailBinding(View view) {
        root = view;
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclerView);
        authProvidersView = view.findViewById(R.id.authProvidersView);
        authProvidersGroup = view.findViewById(R.id.authProvidersGroup);
        authGoogle = view.findViewById(R.id.authGoogle);
        authVk = view.findViewById(R.id.authVk);
        authFacebook = view.findViewById(R.id.authFacebook);
    }

    public static FragmentEnterEmailBinding bind(View view) {
        return new FragmentEnterEmailBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
