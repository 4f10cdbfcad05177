/*
 * Finds the download settings list, and a toolbar held as bottomBar under R.id.bottomBar, in an
 * already inflated view.
 */
package app.fenrania.mobile.feature.account.ui.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.fenrania.mobile.feature.account.ui.R;
import app.fenrania.mobile.framework.uikit.components.views.Toolbar;

/** Views of layout fragment_download_settings. */
public final class FragmentDownloadSettingsBinding implements ViewBinding {
    private final View root;
    public final Toolbar bottomBar;
    public final RecyclerView recyclerView;

    /**
     * A missing id leaves its field null without any check. A view of another class under that id
     * throws ClassCastException.
     */
    private FragmentDownloadSettingsBinding(View view) {
        root = view;
        bottomBar = view.findViewById(R.id.bottomBar);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    public static FragmentDownloadSettingsBinding bind(View view) {
        return new FragmentDownloadSettingsBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
