/*
 * Wraps a layout that is a single TextView. bind only casts the view and performs no child
 * lookups, and getRoot returns it already typed.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** Views of layout text_item. */
public final class TextItemBinding implements ViewBinding {
    private final TextView root;

    private TextItemBinding(View view) {
        root = (TextView) view;

    }

    public static TextItemBinding bind(View view) {
        return new TextItemBinding(view);
    }

    @Override
    public TextView getRoot() {
        return root;
    }
}
