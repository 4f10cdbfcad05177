/*
 * Binds a sub-header whose LinearLayout root holds an inner LinearLayout container, two labels, an
 * end icon and the UI kit's RecyclerView menu. findViewById searches the whole subtree, so
 * children nested in the container are found straight from root.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.fenrania.mobile.framework.uikit.recycler.RecyclerView;
import app.ui.R;

/** Views of layout sub_header. */
public final class SubHeaderBinding implements ViewBinding {
    private final LinearLayout root;
    public final LinearLayout internalDelegateListSubHeaderContainer;
    public final TextView internalDelegateListSubHeaderStartLabel;
    public final TextView internalDelegateListSubHeaderEndLabel;
    public final ImageView internalDelegateListSubHeaderEndLabelIcon;
    public final RecyclerView internalDelegateListSubHeaderMenu;

    private SubHeaderBinding(View view) {
        root = (LinearLayout) view;

        // The container is itself a LinearLayout, so a view of another class under this id throws
        // ClassCastException at this assignment.
        internalDelegateListSubHeaderContainer = root.findViewById(R.id.internalDelegateListSubHeaderContainer);
        internalDelegateListSubHeaderStartLabel = root.findViewById(R.id.internalDelegateListSubHeaderStartLabel);
        internalDelegateListSubHeaderEndLabel = root.findViewById(R.id.internalDelegateListSubHeaderEndLabel);
        internalDelegateListSubHeaderEndLabelIcon = root.findViewById(R.id.internalDelegateListSubHeaderEndLabelIcon);
        // The menu is typed as the UI kit's RecyclerView, not the AndroidX one, and a missing id
        // leaves it null.
        internalDelegateListSubHeaderMenu = root.findViewById(R.id.internalDelegateListSubHeaderMenu);
    }

    public static SubHeaderBinding bind(View view) {
        return new SubHeaderBinding(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
