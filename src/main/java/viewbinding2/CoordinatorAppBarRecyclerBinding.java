/*
 * Binds a CoordinatorLayout root holding an app bar layout, a recycler view and a toolbar. bind
 * looks them up in that order and stops at the first view not found, throwing a
 * NullPointerException that names its id. Only when all three exist does it build the binding,
 * which exposes each as a final field and the root through getRoot.
 */
package viewbinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.fenrania.mobile.framework.uikit.components.views.Toolbar;
import app.fenrania.mobile.framework.uikit.recycler.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import res.R;

public final class CoordinatorAppBarRecyclerBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so instances exist only after bind has found all three views.
     */
    private CoordinatorAppBarRecyclerBinding(@NonNull CoordinatorLayout rootLayout, @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.recyclerView = recyclerView;
        this.toolbar =
                toolbar;
    }

    @NonNull
    public static CoordinatorAppBarRecyclerBinding bind(@NonNull View rootView) {
        // The app bar layout is checked first, so if several views are missing, it is the one
        // reported.
        int id = R.id.app_bar_layout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout != null) {
            id = R.id.recycler_view;
            // Each cast assumes the expected class for that id, and fails with ClassCastException
            // before the null check if the class differs.
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    // The root is cast unchecked, so it must be a CoordinatorLayout or
                    // ClassCastException is thrown.
                    return new CoordinatorAppBarRecyclerBinding((CoordinatorLayout)rootView,
                            appBarLayout,
                            recyclerView,
                            toolbar);
                }
            }
        }
        // For example, with the app bar and recycler view found but no toolbar, id holds the
        // toolbar id and its resource name fills the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
