/*
 * View binding for two buttons. The root stays a plain View, so it is not cast.
 */
package app.ui.binding2;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import app.fenrania.mobile.framework.uikit.components.views.Button;
import app.ui.R;

/** Views of layout view_vertical_twin_buttons. */
public final class ButtonPairBinding implements ViewBinding {
    private final View root;
    public final Button primaryButton;
    public final Button secondaryButton;

    private ButtonPairBinding(View view) {
        // There is no cast here, unlike the other bindings, so getRoot returns View.
        root = view;

        primaryButton = root.findViewById(R.id.primaryButton);
        secondaryButton = root.findViewById(R.id.secondaryButton);
    }

    public static ButtonPairBinding bind(View view) {
        return new ButtonPairBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
