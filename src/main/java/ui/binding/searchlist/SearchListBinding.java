/*
 * Binds an inflated layout with a LinearLayout root, looking up its RecyclerView, SearchBar and
 * Toolbar children by id and holding them as public fields. bind is the only way to create an
 * instance, since the constructor is private. getRoot returns the same root that was passed to
 * bind.
 */
package ui.binding.searchlist;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.fenrania.mobile.framework.uikit.components.views.SearchBar;
import app.fenrania.mobile.framework.uikit.components.views.Toolbar;
import app.fenrania.mobile.framework.uikit.recycler.RecyclerView;

import feature.provider.DetailsResourceIds;

public final class SearchListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SearchBar searchBar;

    @NonNull
    public final Toolbar toolbar;

    private SearchListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SearchBar searchBar, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.searchBar = searchBar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Children are checked in the order recycler_view, search_bar, toolbar. Once one is
        // missing, the later ones are not looked up.
        missingId:
        {
            id = DetailsResourceIds.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = DetailsResourceIds.search_bar;
            SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = DetailsResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout; any other root type throws
            // ClassCastException here, even when all three children exist.
            return new SearchListBinding((LinearLayout) rootView, recyclerView, searchBar, toolbar);
        }
        // For example, if only search_bar is absent, id still holds DetailsResourceIds.search_bar,
        // and the message names that resource instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
