/*
 * View binding for a banner item: two images and two text views under a LinearLayout root, each
 * found by id once in bind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.ui.R;

/** Views of layout banner_item. */
public final class ConstraintTextImageBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView internalDelegateBannerImage;
    public final TextView internalDelegateBannerTitle;
    public final TextView internalDelegateBannerDescription;
    public final ImageView internalDelegateBannerEndImage;

    private ConstraintTextImageBinding(View view) {
        // The root is a LinearLayout, not a ConstraintLayout. Any other view type throws
        // ClassCastException here.
        root = (LinearLayout) view;

        // Each lookup searches the whole subtree. An id missing from the layout leaves that field
        // null rather than failing.
        internalDelegateBannerImage = root.findViewById(R.id.internalDelegateBannerImage);
        internalDelegateBannerTitle = root.findViewById(R.id.internalDelegateBannerTitle);
        internalDelegateBannerDescription = root.findViewById(R.id.internalDelegateBannerDescription);
        internalDelegateBannerEndImage = root.findViewById(R.id.internalDelegateBannerEndImage);
    }

    public static ConstraintTextImageBinding bind(View view) {
        return new ConstraintTextImageBinding(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
