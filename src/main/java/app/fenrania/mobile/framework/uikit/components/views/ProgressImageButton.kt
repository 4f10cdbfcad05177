package app.fenrania.mobile.framework.uikit.components.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.isVisible
import app.ui.ext.bindVisibleImage
import image.Image

/** An icon with a progress bar over it. */
class ProgressImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val image = ImageView(context).also { addView(it) }
    private val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).also { addView(it) }

    fun setIcon(icon: Image) = image.bindVisibleImage(icon)

    fun showProgress(show: Boolean, indeterminate: Boolean) {
        progress.isVisible = show
        progress.isIndeterminate = indeterminate
    }

    fun setProgress(value: Int) {
        progress.progress = value
    }
}
