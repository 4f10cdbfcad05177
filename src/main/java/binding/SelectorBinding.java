/*
 * Binds a selector whose LinearLayout root holds a start label and two UI kit RecyclerViews, one
 * for main items and one for actions. Each is looked up once by its own id, so the two lists stay
 * distinct references.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.fenrania.mobile.framework.uikit.recycler.RecyclerView;
import app.ui.R;

/** Views of layout item_selector. */
public final class SelectorBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView internalDelegateSelectorStartLabel;
    public final RecyclerView internalDelegateListSelectorMainItems;
    public final RecyclerView internalDelegateListSelectorActions;

    private SelectorBinding(View view) {
        root = (LinearLayout) view;

        internalDelegateSelectorStartLabel = root.findViewById(R.id.internalDelegateSelectorStartLabel);
        // Both lists are the UI kit RecyclerView type. If the two ids were swapped in the layout,
        // each field would hold the other list with no error.
        internalDelegateListSelectorMainItems = root.findViewById(R.id.internalDelegateListSelectorMainItems);
        internalDelegateListSelectorActions = root.findViewById(R.id.internalDelegateListSelectorActions);
    }

    public static SelectorBinding bind(View view) {
        return new SelectorBinding(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
