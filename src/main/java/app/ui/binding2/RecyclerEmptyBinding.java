/*
 * Binds a toolbar-style layout without casting its root. It holds an icon, a title, the UI kit's
 * RecyclerView and a divider kept as a plain View, all looked up once when bind runs.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.fenrania.mobile.framework.uikit.recycler.RecyclerView;
import app.ui.R;

/** Views of layout view_toolbar. */
public final class RecyclerEmptyBinding implements ViewBinding {
    private final View root;
    public final ImageView icon;
    public final TextView internalToolbarTitle;
    public final RecyclerView recyclerView;
    public final View toolbarDividerInternal;

    private RecyclerEmptyBinding(View view) {
        root = view;

        icon = root.findViewById(R.id.icon);
        internalToolbarTitle = root.findViewById(R.id.internalToolbarTitle);
        // The field is named recyclerView, but the lookup uses the id toolbarRecyclerView, so that
        // is the id the layout must carry.
        recyclerView = root.findViewById(R.id.toolbarRecyclerView);
        toolbarDividerInternal = root.findViewById(R.id.toolbarDividerInternal);
    }

    public static RecyclerEmptyBinding bind(View view) {
        return new RecyclerEmptyBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
