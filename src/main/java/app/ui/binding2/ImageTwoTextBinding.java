/*
 * Gives typed access to a LinearLayout row with one image and two labels. All three are found
 * once, when bind runs. Callers then read the public final fields instead of calling findViewById
 * themselves.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.ui.R;

/** Views of layout checkbox_item. */
public final class ImageTwoTextBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView internalDelegateCheckbox;
    public final TextView internalDelegateCheckboxStartLabel;
    public final TextView internalDelegateCheckboxEndLabel;

    private ImageTwoTextBinding(View view) {
        // A view that is not a LinearLayout throws ClassCastException here, before any child
        // lookup runs.
        root = (LinearLayout) view;

        internalDelegateCheckbox = root.findViewById(R.id.internalDelegateCheckbox);
        internalDelegateCheckboxStartLabel = root.findViewById(R.id.internalDelegateCheckboxStartLabel);
        internalDelegateCheckboxEndLabel = root.findViewById(R.id.internalDelegateCheckboxEndLabel);
    }

    public static ImageTwoTextBinding bind(View view) {
        return new ImageTwoTextBinding(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
