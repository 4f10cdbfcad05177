package app.ui.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.inflateAs(
    @LayoutRes layoutRes: Int
): View {
    // attachToRoot is false, so the parent supplies the layout params but the view is not added to
    // it.
    return LayoutInflater.from(
        context
    ).inflate(
        layoutRes,
        this,
        false
    )
}
