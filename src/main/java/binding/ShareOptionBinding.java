/*
 * Binds a LinearLayout root and looks up its three share-option TextViews once, so callers reach
 * them as fields instead of repeating findViewById.
 */
package binding;

import android.view.View;
import android.widget.TextView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import app.ui.R;

/** Views of layout share_options. */
public final class ShareOptionBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView vk;
    public final TextView telegram;
    public final TextView instagram;

    private ShareOptionBinding(View view) {
        // The cast throws ClassCastException if the bound view is not a LinearLayout.
        root = (LinearLayout) view;

        vk = root.findViewById(R.id.vk);
        telegram = root.findViewById(R.id.telegram);
        instagram = root.findViewById(R.id.instagram);
    }

    public static ShareOptionBinding bind(View view) {
        return new ShareOptionBinding(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
