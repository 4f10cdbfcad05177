/*
 * Binds a header whose root is a LinearLayout holding an image, a title and a description. The
 * constructor resolves each child by id exactly once. The instance then serves as a fixed handle
 * to those views for as long as the caller keeps it.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.ui.R;

/** Views of layout internal_delegate_premium_header. */
public final class PremiumHeaderBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView internalDelegatePremiumHeaderImage;
    public final TextView internalDelegatePremiumHeaderTitle;
    public final TextView internalDelegatePremiumHeaderDescription;

    private PremiumHeaderBinding(View view) {
        root = (LinearLayout) view;

        internalDelegatePremiumHeaderImage = root.findViewById(R.id.internalDelegatePremiumHeaderImage);
        internalDelegatePremiumHeaderTitle = root.findViewById(R.id.internalDelegatePremiumHeaderTitle);
        internalDelegatePremiumHeaderDescription = root.findViewById(R.id.internalDelegatePremiumHeaderDescription);
    }

    public static PremiumHeaderBinding bind(View view) {
        return new PremiumHeaderBinding(view);
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers can use layout methods on
     * the root without casting.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
