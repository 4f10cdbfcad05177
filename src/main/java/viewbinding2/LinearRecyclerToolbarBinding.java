/*
 * Binds a LinearLayout root that holds a recycler view and a toolbar. bind looks up the recycler
 * view first and the toolbar second, and returns a binding only when both are present. A missing
 * view ends bind with a NullPointerException naming the failed id, and getRoot returns the root
 * passed in.
 */
package viewbinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.fenrania.mobile.framework.uikit.components.views.Toolbar;
import app.fenrania.mobile.framework.uikit.recycler.RecyclerView;

import res.R;

public final class LinearRecyclerToolbarBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so bind is the only way to obtain an instance with both views set.
     */
    private LinearRecyclerToolbarBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.toolbar =
                toolbar;
    }

    @NonNull
    public static LinearRecyclerToolbarBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                // The root is cast without a check, so it must be a LinearLayout or
                // ClassCastException follows.
                return new LinearRecyclerToolbarBinding((LinearLayout)rootView,
                        recyclerView,
                        toolbar);
            }
        }
        // For example, if the recycler view is missing, id still holds the recycler view's id and
        // the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
