/*
 * Binds a ConstraintLayout-rooted form to typed view references. bind looks up ten child views by
 * id in a fixed order and builds the binding only when all of them are found. The first missing
 * view stops the search, and its id is named in the NullPointerException message. The binding then
 * exposes each child as a final public field and the root through getRoot, so callers need no
 * lookups of their own.
 */
package viewbinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.fenrania.mobile.framework.uikit.components.views.Button;
import app.fenrania.mobile.framework.uikit.components.views.Toolbar;
import app.fenrania.mobile.framework.uikit.recycler.RecyclerView;

import res.R;

public final class ConstraintFormBinding implements ViewBinding {

    /**
     * Root view passed to bind, cast to ConstraintLayout and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final Group group;
    @NonNull
    public final LinearLayout linearLayout;
    /**
     * Found by id with no cast beyond View, so any view type with these ids is accepted.
     */
    @NonNull
    public final View placeholderView;
    @NonNull
    public final View spacerView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final Button tertiaryButton;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ConstraintFormBinding(@NonNull ConstraintLayout rootLayout, @NonNull Group group, @NonNull LinearLayout linearLayout, @NonNull View placeholderView, @NonNull View spacerView, @NonNull TextView titleView, @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull Button tertiaryButton) {
        this.rootLayout = rootLayout;
        this.group = group;
        this.linearLayout = linearLayout;
        this.placeholderView = placeholderView;
        this.spacerView = spacerView;
        this.titleView = titleView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.recyclerView = recyclerView;
        this.toolbar =
                toolbar;
        this.tertiaryButton = tertiaryButton;
    }

    /**
     * Each lookup runs only if the previous view was found, and id always holds the id last tried.
     * After a failed lookup, it therefore names the missing view.
     */
    @NonNull
    public static ConstraintFormBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order decides which view is reported when several are absent: group is checked
        // first and tertiaryButton last.
        id = R.id.group;
        // Each cast assumes the view with that id has the expected class. A view of a different
        // class throws ClassCastException before any null check.
        Group group = (Group) ViewBindings.findChildViewById(rootView, id);
        if (group != null) {
            id = R.id.linear_layout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout != null) {
                id = R.id.placeholder_view;
                View placeholderView = ViewBindings.findChildViewById(rootView, id);
                if (placeholderView != null) {
                    id = R.id.spacer_view;
                    View spacerView = ViewBindings.findChildViewById(rootView, id);
                    if (spacerView != null) {
                        id = R.id.title_view;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleView != null) {
                            id = R.id.primary_button;
                            Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
                            if (primaryButton != null) {
                                id = R.id.secondary_button;
                                Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                if (secondaryButton != null) {
                                    id = R.id.recycler_view;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                    if (recyclerView != null) {
                                        id = R.id.toolbar;
                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                        if (toolbar != null) {
                                            id = R.id.tertiary_button;
                                            Button tertiaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                            if (tertiaryButton != null) {
                                                // The root is cast without a check, so a root that
                                                // is not a ConstraintLayout throws
                                                // ClassCastException.
                                                return new ConstraintFormBinding((ConstraintLayout)rootView,
                                                        group,
                                                        linearLayout,
                                                        placeholderView,
                                                        spacerView,
                                                        titleView,
                                                        primaryButton,
                                                        secondaryButton,
                                                        recyclerView,
                                                        toolbar,
                                                        tertiaryButton);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. For example, if group is found but linearLayout is
        // not, id still holds the linear_layout id and its resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the same root view that was passed to bind.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
