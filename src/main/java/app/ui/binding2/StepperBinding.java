/*
 * Binds a FrameLayout whose one tracked child is the stepper image. The image is looked up by id
 * once, at construction, and stays in a final field together with the cast root.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import app.ui.R;

/** Views of layout internal_delegate_stepper. */
public final class StepperBinding implements ViewBinding {
    private final FrameLayout root;
    public final ImageView internalDelegateStepperImage;

    private StepperBinding(View view) {
        root = (FrameLayout) view;

        internalDelegateStepperImage = root.findViewById(R.id.internalDelegateStepperImage);
    }

    public static StepperBinding bind(View view) {
        return new StepperBinding(view);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
