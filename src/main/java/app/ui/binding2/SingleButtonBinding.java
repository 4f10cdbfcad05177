/*
 * Binds a FrameLayout holding one UI kit Button. TwoButtonBinding also calls bind on each of its
 * two found subviews, so the root here can be a nested view rather than a whole inflated layout.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import app.fenrania.mobile.framework.uikit.components.views.Button;
import app.ui.R;

/** Views of layout single_button. */
public final class SingleButtonBinding implements ViewBinding {
    private final FrameLayout root;
    public final Button internalDelegateLargeActionButton;

    private SingleButtonBinding(View view) {
        root = (FrameLayout) view;

        internalDelegateLargeActionButton = root.findViewById(R.id.internalDelegateLargeActionButton);
    }

    public static SingleButtonBinding bind(View view) {
        return new SingleButtonBinding(view);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
