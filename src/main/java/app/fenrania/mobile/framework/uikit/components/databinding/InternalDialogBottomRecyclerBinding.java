/*
 * Binds the bottom dialog's recycler layout. bind casts the given view to its FrameLayout root and
 * finds the recycler once by id, so callers read fields instead of searching the view tree.
 */
package app.fenrania.mobile.framework.uikit.components.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import app.fenrania.mobile.framework.uikit.recycler.RecyclerView;
import app.ui.R;

/** Views of layout internal_dialog_bottom_recycler. */
public final class InternalDialogBottomRecyclerBinding implements ViewBinding {
    private final FrameLayout root;
    public final RecyclerView bottomRecyclerView;

    private InternalDialogBottomRecyclerBinding(View view) {
        // The cast throws ClassCastException when the bound view is not a FrameLayout.
        root = (FrameLayout) view;

        bottomRecyclerView = root.findViewById(R.id.bottomRecyclerView);
    }

    public static InternalDialogBottomRecyclerBinding bind(View view) {
        return new InternalDialogBottomRecyclerBinding(view);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
