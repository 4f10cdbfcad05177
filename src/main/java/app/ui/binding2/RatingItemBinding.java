/*
 * Binds a rating row with a LinearLayout root. It finds the top label, the UI kit's RatingView and
 * the bottom label once by id and keeps them for direct use.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.fenrania.mobile.framework.uikit.components.views.RatingView;
import app.ui.R;

/** Views of layout rating_bar. */
public final class RatingItemBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView topText;
    public final RatingView ratingBar;
    public final TextView bottomText;

    private RatingItemBinding(View view) {
        root = (LinearLayout) view;

        topText = root.findViewById(R.id.topText);
        // The field type is the UI kit's RatingView, so the view under ratingBar must be that
        // class or the assignment throws ClassCastException.
        ratingBar = root.findViewById(R.id.ratingBar);
        bottomText = root.findViewById(R.id.bottomText);
    }

    public static RatingItemBinding bind(View view) {
        return new RatingItemBinding(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
