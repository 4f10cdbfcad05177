/*
 * Extensions that hide the soft keyboard through InputMethodManager, for a view's window or for
 * the focused view of a fragment's activity.
 */
package keyboard

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import android.view.inputmethod.InputMethodManager

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Does nothing when the fragment has no activity or no view has focus.
 */
fun Fragment.hideKeyboard() {
    (activity?.currentFocus?.windowToken ?: return).let { token ->
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(token, 0)
    }
}
