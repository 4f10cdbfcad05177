/*
 * Binds a FrameLayout containing one UI kit TripleView, found by id when bind runs. The caller
 * then reaches that view through the final field instead of searching.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import app.fenrania.mobile.framework.uikit.components.views.TripleView;
import app.ui.R;

/** Views of layout triple_item. */
public final class TripleItemBinding implements ViewBinding {
    private final FrameLayout root;
    public final TripleView tripleView;

    private TripleItemBinding(View view) {
        root = (FrameLayout) view;

        tripleView = root.findViewById(R.id.tripleView);
    }

    public static TripleItemBinding bind(View view) {
        return new TripleItemBinding(view);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
