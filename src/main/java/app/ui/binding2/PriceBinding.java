/*
 * Holds a price block's LinearLayout root and four children: an icon, a title, a badge beside the
 * title and a caption. bind runs every lookup up front and stores the results, so reading a field
 * later is a plain access.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.ui.R;

/** Views of layout price. */
public final class PriceBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView internalDelegatePriceIcon;
    public final TextView internalDelegatePriceTitle;
    public final TextView internalDelegatePriceTitleBadge;
    public final TextView internalDelegatePriceCaption;

    private PriceBinding(View view) {
        root = (LinearLayout) view;

        internalDelegatePriceIcon = root.findViewById(R.id.internalDelegatePriceIcon);
        internalDelegatePriceTitle = root.findViewById(R.id.internalDelegatePriceTitle);
        // The badge is its own TextView, separate from the title, so its text and visibility can
        // be set independently of the title.
        internalDelegatePriceTitleBadge = root.findViewById(R.id.internalDelegatePriceTitleBadge);
        internalDelegatePriceCaption = root.findViewById(R.id.internalDelegatePriceCaption);
    }

    public static PriceBinding bind(View view) {
        return new PriceBinding(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
