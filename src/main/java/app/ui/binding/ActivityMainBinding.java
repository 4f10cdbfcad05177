/*
 * Binds a layout whose root is a LinearLayout to typed fields for its button, list, toolbar and
 * the root itself. inflate looks each child up by ID in a fixed order and returns a binding only
 * when all are found. Otherwise it throws, naming the first missing ID by resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.fenrania.mobile.framework.uikit.components.views.Button;
import app.fenrania.mobile.framework.uikit.components.views.Toolbar;
import app.fenrania.mobile.framework.uikit.recycler.RecyclerView;

import res.ViewIds;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button button;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * contentLayout and the private root field hold the same view object, both cast from the view
     * given to inflate.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final Toolbar toolbar;

    private ActivityMainBinding(@NonNull LinearLayout rootLayout, @NonNull Button button, @NonNull RecyclerView recyclerView, @NonNull LinearLayout contentLayout, @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull View view) {
        // id is updated before each lookup so that on failure it holds the ID of the view that was
        // not found.
        int id = ViewIds.button;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = ViewIds.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                // No lookup here: the passed view itself is the content layout, so a root that is
                // not a LinearLayout fails with ClassCastException instead of the missing-view
                // error.
                LinearLayout contentLayout = (LinearLayout) view;
                id = ViewIds.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                if (toolbar != null) {
                    return new ActivityMainBinding((LinearLayout) view, button, recyclerView, contentLayout, toolbar);
                }
            }
        }

        // Reached only when a lookup returned null; for example, if the button is found but the
        // list is not, id is still ViewIds.recyclerView and that name is reported.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
