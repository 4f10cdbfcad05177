/*
 * View binding for a row with icons at both ends and two text views. bind finds each child by id
 * once, and the public fields then give direct access to them.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.ui.R;

/** Views of layout box_row. */
public final class BoxRowBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView internalDelegateRowStartIcon;
    public final TextView internalDelegateRowTitle;
    public final TextView internalDelegateRowDescription;
    public final ImageView internalDelegateRowEndIcon;

    private BoxRowBinding(View view) {
        // The view must be the row's LinearLayout root. Any other view type throws
        // ClassCastException here.
        root = (LinearLayout) view;

        internalDelegateRowStartIcon = root.findViewById(R.id.internalDelegateRowStartIcon);
        internalDelegateRowTitle = root.findViewById(R.id.internalDelegateRowTitle);
        internalDelegateRowDescription = root.findViewById(R.id.internalDelegateRowDescription);
        internalDelegateRowEndIcon = root.findViewById(R.id.internalDelegateRowEndIcon);
    }

    public static BoxRowBinding bind(View view) {
        return new BoxRowBinding(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
