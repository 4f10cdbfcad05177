package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/** Keeps the view above the system bars: its bottom padding follows their inset. */
fun View.applyBottomInsetsOnLayout() {
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        view.updatePadding(bottom = bottom + windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
        windowInsets
    }
}
