/*
 * View binding for a group of four buttons under a LinearLayout root. They are resolved once in
 * bind and exposed as first to fourth.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import app.fenrania.mobile.framework.uikit.components.views.Button;
import app.ui.R;

/** Views of layout four_button_control. */
public final class FourButtonBinding implements ViewBinding {
    private final LinearLayout root;
    /**
     * Button is the UI kit's own type, so the layout must use that class for these assignments to
     * succeed.
     */
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final Button fourthButton;

    private FourButtonBinding(View view) {
        root = (LinearLayout) view;

        firstButton = root.findViewById(R.id.firstButton);
        secondButton = root.findViewById(R.id.secondButton);
        thirdButton = root.findViewById(R.id.thirdButton);
        fourthButton = root.findViewById(R.id.fourthButton);
    }

    public static FourButtonBinding bind(View view) {
        return new FourButtonBinding(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
