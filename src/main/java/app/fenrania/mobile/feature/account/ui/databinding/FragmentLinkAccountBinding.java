/*
 * Gives the link-account screen its toolbar and list as fields, found once in a view the caller
 * has already inflated. getRoot returns that view.
 */
package app.fenrania.mobile.feature.account.ui.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.fenrania.mobile.feature.account.ui.R;
import app.fenrania.mobile.framework.uikit.components.views.Toolbar;

/** Views of layout fragment_link_account. */
public final class FragmentLinkAccountBinding implements ViewBinding {
    private final View root;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;

    /**
     * A missing id leaves a null field, and a view of the wrong class under an id throws
     * ClassCastException.
     */
    private FragmentLinkAccountBinding(View view) {
        root = view;
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    public static FragmentLinkAccountBinding bind(View view) {
        return new FragmentLinkAccountBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
