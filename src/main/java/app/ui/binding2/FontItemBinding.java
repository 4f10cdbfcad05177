/*
 * View binding for a font item: two text views and an image inside a LinearLayout root, found once
 * in bind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.ui.R;

/** Views of layout font_item. */
public final class FontItemBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView title;
    public final TextView internalDelegateFontDescription;
    public final ImageView internalDelegateFontImage;

    private FontItemBinding(View view) {
        // A root that is not a LinearLayout throws ClassCastException.
        root = (LinearLayout) view;

        // The field and its id use the short name title, with no internalDelegate prefix.
        title = root.findViewById(R.id.title);
        internalDelegateFontDescription = root.findViewById(R.id.internalDelegateFontDescription);
        internalDelegateFontImage = root.findViewById(R.id.internalDelegateFontImage);
    }

    public static FontItemBinding bind(View view) {
        return new FontItemBinding(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
