/*
 * Wraps a ConstraintLayout root and two of its children, a recycler view and a toolbar. bind
 * resolves them in that order and returns a binding only when both are present. The first lookup
 * that comes back null ends bind with a NullPointerException carrying that id's resource name.
 * getRoot returns the original root view.
 */
package viewbinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.fenrania.mobile.framework.uikit.components.views.Toolbar;
import app.fenrania.mobile.framework.uikit.recycler.RecyclerView;

import res.R;

public final class ConstraintRecyclerToolbarListBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Only bind calls this, after both lookups succeed, so the fields are never null.
     */
    private ConstraintRecyclerToolbarListBinding(@NonNull ConstraintLayout rootLayout, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.toolbar =
                toolbar;
    }

    @NonNull
    public static ConstraintRecyclerToolbarListBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                // The root is cast to ConstraintLayout unchecked, so another root class throws
                // ClassCastException.
                return new ConstraintRecyclerToolbarListBinding((ConstraintLayout)rootView,
                        recyclerView,
                        toolbar);
            }
        }
        // For example, a missing toolbar leaves id at the toolbar id, because it was assigned just
        // before the failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
