/*
 * View binding for a full-screen state: an image, two text views and a button in a LinearLayout
 * root, found by id once in bind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.fenrania.mobile.framework.uikit.components.views.Button;
import app.ui.R;

/** Views of layout fullscreen_state. */
public final class FullscreenStateBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView internalDelegateFullscreenStateImage;
    public final TextView internalDelegateFullscreenStateTitle;
    public final TextView internalDelegateFullscreenStateDescription;
    /**
     * The UI kit's Button type, so the layout must declare that class for the assignment to
     * succeed.
     */
    public final Button internalDelegateFullscreenStateButton;

    private FullscreenStateBinding(View view) {
        // Binding a view that is not a LinearLayout throws ClassCastException here.
        root = (LinearLayout) view;

        internalDelegateFullscreenStateImage = root.findViewById(R.id.internalDelegateFullscreenStateImage);
        internalDelegateFullscreenStateTitle = root.findViewById(R.id.internalDelegateFullscreenStateTitle);
        internalDelegateFullscreenStateDescription = root.findViewById(R.id.internalDelegateFullscreenStateDescription);
        internalDelegateFullscreenStateButton = root.findViewById(R.id.internalDelegateFullscreenStateButton);
    }

    /**
     * Each call creates a new binding without inflating anything, so the view passed in must
     * already hold these ids.
     */
    public static FullscreenStateBinding bind(View view) {
        return new FullscreenStateBinding(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
