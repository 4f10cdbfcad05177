/*
 * Binds a layout holding a text label and a progress bar. The root is not cast, so bind accepts a
 * root of any View class.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.ui.R;

/** Views of layout button. */
public final class ProgressTextBinding implements ViewBinding {
    private final View root;
    public final TextView internalViewButtonText;
    public final ProgressBar internalViewButtonProgress;

    private ProgressTextBinding(View view) {
        // Stored as a plain View, so getRoot also returns an untyped View and callers must cast it
        // themselves if they need more.
        root = view;

        internalViewButtonText = root.findViewById(R.id.internalViewButtonText);
        internalViewButtonProgress = root.findViewById(R.id.internalViewButtonProgress);
    }

    public static ProgressTextBinding bind(View view) {
        return new ProgressTextBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
