/*
 * Stacks an icon and a horizontal progress bar in one FrameLayout, with the bar added second so it
 * draws over the icon. Callers set the icon, show or hide the bar, feed it a value and tint it.
 */
package app.fenrania.mobile.framework.uikit.components.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.isVisible
import app.ui.ext.bindVisibleImage
import image.Image

/** An icon with a progress bar over it. */
open class ProgressImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {
    private val image = ImageView(context).also { addView(it) }
    private val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).also { addView(it) }

    fun setIcon(res: Image) = image.bindVisibleImage(res)

    fun showProgress(show: Boolean, animating: Boolean = false) {
        progress.isVisible = show
        // Passing animating as true makes the bar indeterminate, so values from setProgress are
        // not shown until it is false again.
        progress.isIndeterminate = animating
    }

    fun setProgress(progress: Int) {
        this.progress.progress = progress
    }

    fun setIndicatorColors(indicatorColor: Int, backgroundColor: Int) {
        progress.progressTintList = ColorStateList.valueOf(indicatorColor)
        progress.progressBackgroundTintList = ColorStateList.valueOf(backgroundColor)
    }
}
