/*
 * Gives typed access to a track row whose root is a LinearLayout. bind looks up five children by
 * id: an image, a progress bar, a rating label, the UI kit's Button and an icon. It keeps them in
 * final fields, so later access costs no tree search.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.fenrania.mobile.framework.uikit.components.views.Button;
import app.ui.R;

/** Views of layout player_track. */
public final class PlayerTrackBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView internalDelegatePlayerTrackImage;
    public final ProgressBar internalDelegatePlayerTrackProgress;
    public final TextView internalDelegatePlayerRating;
    /**
     * Typed as the UI kit's Button, not android.widget.Button, so a view of any other class under
     * this id makes the assignment throw ClassCastException.
     */
    public final Button internalDelegatePlayerPremiumButton;
    public final ImageView internalDelegatePlayerUnsafeIcon;

    private PlayerTrackBinding(View view) {
        root = (LinearLayout) view;

        // findViewById returns null for an id absent from this tree, so a missing child leaves its
        // field null without any error.
        internalDelegatePlayerTrackImage = root.findViewById(R.id.internalDelegatePlayerTrackImage);
        internalDelegatePlayerTrackProgress = root.findViewById(R.id.internalDelegatePlayerTrackProgress);
        internalDelegatePlayerRating = root.findViewById(R.id.internalDelegatePlayerRating);
        internalDelegatePlayerPremiumButton = root.findViewById(R.id.internalDelegatePlayerPremiumButton);
        internalDelegatePlayerUnsafeIcon = root.findViewById(R.id.internalDelegatePlayerUnsafeIcon);
    }

    public static PlayerTrackBinding bind(View view) {
        return new PlayerTrackBinding(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
