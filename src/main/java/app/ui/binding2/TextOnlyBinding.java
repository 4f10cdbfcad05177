/*
 * Binds a layout consisting of one TextView and nothing else. Construction is just the cast, so a
 * non-TextView root throws ClassCastException.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** Views of layout titled_box. */
public final class TextOnlyBinding implements ViewBinding {
    private final TextView root;

    private TextOnlyBinding(View view) {
        root = (TextView) view;

    }

    public static TextOnlyBinding bind(View view) {
        return new TextOnlyBinding(view);
    }

    @Override
    public TextView getRoot() {
        return root;
    }
}
