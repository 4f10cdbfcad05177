/*
 * Binds a profile header laid out in a LinearLayout: an image plus three labels for title,
 * description and badge. Construction casts the root and finds each child once. Afterwards the
 * fields and getRoot only return what was stored.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.ui.R;

/** Views of layout profile. */
public final class ProfileBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView internalDelegateProfileHeaderImage;
    public final TextView internalDelegateProfileHeaderTitle;
    public final TextView internalDelegateProfileHeaderDescription;
    public final TextView internalDelegateProfileHeaderBadge;

    /**
     * The cast comes first because every lookup below runs on root. A root of another class fails
     * here with ClassCastException, and a null view fails at the first findViewById.
     */
    private ProfileBinding(View view) {
        root = (LinearLayout) view;

        internalDelegateProfileHeaderImage = root.findViewById(R.id.internalDelegateProfileHeaderImage);
        internalDelegateProfileHeaderTitle = root.findViewById(R.id.internalDelegateProfileHeaderTitle);
        internalDelegateProfileHeaderDescription = root.findViewById(R.id.internalDelegateProfileHeaderDescription);
        // Like the other lookups, this searches the whole subtree under root and yields null if no
        // view carries the id.
        internalDelegateProfileHeaderBadge = root.findViewById(R.id.internalDelegateProfileHeaderBadge);
    }

    public static ProfileBinding bind(View view) {
        return new ProfileBinding(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
