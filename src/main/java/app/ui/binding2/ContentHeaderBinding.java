/*
 * View binding for a content header: images, three text views and a list of actions under one
 * LinearLayout root. bind resolves every view once, so callers reuse the fields instead of
 * searching again.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.fenrania.mobile.framework.uikit.recycler.RecyclerView;
import app.ui.R;

/** Views of layout content_header. */
public final class ContentHeaderBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView internalDelegateContentHeaderImage;
    public final TextView internalDelegateContentHeaderTitle;
    public final TextView internalDelegateContentHeaderDescription;
    public final TextView internalDelegateContentHeaderCaption;
    public final ImageView internalDelegateContentHeaderCenterIcon;
    /**
     * This is the UI kit's RecyclerView type, so the layout must declare that class for this
     * assignment to succeed.
     */
    public final RecyclerView internalDelegateContentHeaderActions;

    private ContentHeaderBinding(View view) {
        // A root of any other type throws ClassCastException.
        root = (LinearLayout) view;

        internalDelegateContentHeaderImage = root.findViewById(R.id.internalDelegateContentHeaderImage);
        internalDelegateContentHeaderTitle = root.findViewById(R.id.internalDelegateContentHeaderTitle);
        internalDelegateContentHeaderDescription = root.findViewById(R.id.internalDelegateContentHeaderDescription);
        internalDelegateContentHeaderCaption = root.findViewById(R.id.internalDelegateContentHeaderCaption);
        internalDelegateContentHeaderCenterIcon = root.findViewById(R.id.internalDelegateContentHeaderCenterIcon);
        internalDelegateContentHeaderActions = root.findViewById(R.id.internalDelegateContentHeaderActions);
    }

    public static ContentHeaderBinding bind(View view) {
        return new ContentHeaderBinding(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
