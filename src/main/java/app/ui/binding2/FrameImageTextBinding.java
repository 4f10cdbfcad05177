/*
 * View binding for an action view: an image and a text label inside a FrameLayout root, looked up
 * once when bind runs.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.ui.R;

/** Views of layout action. */
public final class FrameImageTextBinding implements ViewBinding {
    private final FrameLayout root;
    public final ImageView internalDelegateActionImage;
    public final TextView internalDelegateActionText;

    private FrameImageTextBinding(View view) {
        // The root must be a FrameLayout. getRoot returns it with that type, so callers need no
        // cast.
        root = (FrameLayout) view;

        internalDelegateActionImage = root.findViewById(R.id.internalDelegateActionImage);
        internalDelegateActionText = root.findViewById(R.id.internalDelegateActionText);
    }

    public static FrameImageTextBinding bind(View view) {
        return new FrameImageTextBinding(view);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
