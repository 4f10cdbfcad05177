/*
 * Binds the search bar layout. bind finds the text input and its clear and close buttons once by
 * id under the given root, so the code that drives the bar reads these fields instead of searching
 * the view tree on each use.
 */
package app.fenrania.mobile.framework.uikit.components.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.ui.R;

/** Views of layout internal_views_search_bar. */
public final class InternalViewsSearchBarBinding implements ViewBinding {
    private final View root;
    public final EditText searchBarInput;
    public final TextView searchBarBtnClear;
    public final TextView searchBarBtnClose;

    private InternalViewsSearchBarBinding(View view) {
        // The root is kept uncast, so any view type can be bound.
        root = view;

        searchBarInput = root.findViewById(R.id.searchBarInput);
        searchBarBtnClear = root.findViewById(R.id.searchBarBtnClear);
        searchBarBtnClose = root.findViewById(R.id.searchBarBtnClose);
    }

    public static InternalViewsSearchBarBinding bind(View view) {
        return new InternalViewsSearchBarBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
