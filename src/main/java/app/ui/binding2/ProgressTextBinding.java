package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.ui.R;

/** Views of layout button. */
public final class ProgressTextBinding implements ViewBinding {
    private final FrameLayout root;
    public final TextView internalViewButtonText;
    public final ProgressBar internalViewButtonProgress;

    private ProgressTextBinding(View view) {
        root = (FrameLayout) view;

        internalViewButtonText = root.findViewById(R.id.internalViewButtonText);
        internalViewButtonProgress = root.findViewById(R.id.internalViewButtonProgress);
    }

    public static ProgressTextBinding bind(View view) {
        return new ProgressTextBinding(view);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
