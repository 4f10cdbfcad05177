/*
 * Looks up the app bar, the toolbar used as the menu, and the list inside an already inflated
 * view. bind wraps the view, and getRoot returns it.
 */
package app.fenrania.mobile.feature.account.ui.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.fenrania.mobile.feature.account.ui.R;
import app.fenrania.mobile.framework.uikit.components.views.Toolbar;
import com.google.android.material.appbar.AppBarLayout;

/** Views of layout fragment_account (the account tab). */
public final class FragmentAccountBinding implements ViewBinding {
    private final View root;
    public final AppBarLayout appBar;
    public final Toolbar menu;
    public final RecyclerView recyclerView;

    /**
     * Each lookup searches the root and its descendants. A missing id leaves that field null, and
     * a view of the wrong class throws ClassCastException.
     */
    private FragmentAccountBinding(View view) {
        root = view;
        appBar = view.findViewById(R.id.appBar);
        menu = view.findViewById(R.id.menu);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    public static FragmentAccountBinding bind(View view) {
        return new FragmentAccountBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
