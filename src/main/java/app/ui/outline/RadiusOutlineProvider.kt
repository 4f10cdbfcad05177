/*
 * Gives views a rounded-rectangle outline whose radius is the CornerRadius dp value, passed
 * without conversion; subclasses supply only the bounds.
 */
package app.ui.outline

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider
import spacing.Box.CornerRadius

abstract class RadiusOutlineProvider(private val cornerRadius: CornerRadius) : ViewOutlineProvider() {

    val radius: Float get() = cornerRadius.dp.toFloat()

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(getOutlineBounds(view), radius)
    }

    abstract fun getOutlineBounds(view: View): Rect
}
