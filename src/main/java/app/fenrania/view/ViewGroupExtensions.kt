/*
 * Inflates a layout with this ViewGroup's layout params but does not attach it, so the caller must
 * add the view.
 */
package app.fenrania.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

internal fun ViewGroup.inflateLayout(@LayoutRes layout: Int): View {
    return LayoutInflater.from(context).inflate(layout, this, false)
}
