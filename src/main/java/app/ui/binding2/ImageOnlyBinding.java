/*
 * Wraps an inflated layout whose root is a FrameLayout. bind casts that root, finds the image
 * child once by id and keeps both, so callers never search the tree again.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import app.ui.R;

/** Views of layout image_only_item. */
public final class ImageOnlyBinding implements ViewBinding {
    private final FrameLayout root;
    public final ImageView image;

    private ImageOnlyBinding(View view) {
        root = (FrameLayout) view;

        image = root.findViewById(R.id.image);
    }

    public static ImageOnlyBinding bind(View view) {
        return new ImageOnlyBinding(view);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
