/*
 * Binds a row laid out in a LinearLayout: a start image, a start label, a caption, an end label
 * and an AppCompat SwitchCompat. bind resolves all five once, so toggling or relabeling later
 * works on stored references.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import app.ui.R;

/** Views of layout detailed_row. */
public final class SwitchRowBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView internalDelegateCellStartImage;
    public final TextView internalDelegateCellStartLabel;
    public final TextView internalDelegateCellCaption;
    public final TextView internalDelegateEndLabel;
    public final SwitchCompat internalDelegateEndSwitch;

    private SwitchRowBinding(View view) {
        // All five lookups depend on this cast succeeding. A root that is not a LinearLayout stops
        // construction with ClassCastException.
        root = (LinearLayout) view;

        internalDelegateCellStartImage = root.findViewById(R.id.internalDelegateCellStartImage);
        internalDelegateCellStartLabel = root.findViewById(R.id.internalDelegateCellStartLabel);
        internalDelegateCellCaption = root.findViewById(R.id.internalDelegateCellCaption);
        internalDelegateEndLabel = root.findViewById(R.id.internalDelegateEndLabel);
        // Must be a SwitchCompat or a subclass of it. A plain android.widget.Switch under this id
        // fails the assignment.
        internalDelegateEndSwitch = root.findViewById(R.id.internalDelegateEndSwitch);
    }

    public static SwitchRowBinding bind(View view) {
        return new SwitchRowBinding(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
