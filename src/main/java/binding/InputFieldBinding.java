/*
 * Binds a form field whose LinearLayout root holds a label, an EditText and helper text. All three
 * are found once at construction and kept in final fields.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.ui.R;

/** Views of layout input_field. */
public final class InputFieldBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView label;
    public final EditText editText;
    public final TextView helperText;

    private InputFieldBinding(View view) {
        root = (LinearLayout) view;

        label = root.findViewById(R.id.label);
        // Any EditText subclass passes here. A view of another class under this id throws
        // ClassCastException.
        editText = root.findViewById(R.id.editText);
        helperText = root.findViewById(R.id.helperText);
    }

    public static InputFieldBinding bind(View view) {
        return new InputFieldBinding(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
