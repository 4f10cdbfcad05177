/*
 * Binds a LinearLayout holding two buttons. Each is wrapped in its own SingleButtonBinding rather
 * than stored as a bare view.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import app.ui.R;

/** Views of layout two_buttons. */
public final class TwoButtonBinding implements ViewBinding {
    private final LinearLayout root;
    public final SingleButtonBinding internalViewLeftButton;
    public final SingleButtonBinding internalViewRightButton;

    private TwoButtonBinding(View view) {
        root = (LinearLayout) view;

        // The found view is handed to SingleButtonBinding.bind, so it must be a FrameLayout. If
        // the id is missing, the nested findViewById throws NullPointerException.
        internalViewLeftButton = SingleButtonBinding.bind(root.findViewById(R.id.internalViewLeftButton));
        internalViewRightButton = SingleButtonBinding.bind(root.findViewById(R.id.internalViewRightButton));
    }

    public static TwoButtonBinding bind(View view) {
        return new TwoButtonBinding(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
