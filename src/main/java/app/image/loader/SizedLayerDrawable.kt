package app.image.loader

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

/**
 * A [LayerDrawable] subclass that enforces an explicit intrinsic width and height.
 *
 * Overrides [getIntrinsicWidth] and [getIntrinsicHeight] to return the provided
 * dimensions instead of delegating to the base implementation. When null is passed
 * for either dimension, the superclass behavior is preserved for that axis.
 *
 * @param layers The array of [Drawable] layers to stack.
 * @param width Optional explicit intrinsic width in pixels. Null preserves the default.
 * @param height Optional explicit intrinsic height in pixels. Null preserves the default.
 */
internal class SizedLayerDrawable(
    layers: Array<Drawable>,
    private val width: Int?,
    private val height: Int?
) : LayerDrawable(layers) {

    /**
     * A null size falls back to LayerDrawable's own measure, which comes from its layers and
     * insets. A set size lets a wrap_content ImageView measure to exactly these pixels.
     */
    override fun getIntrinsicWidth(): Int = width ?: super.getIntrinsicWidth()
    override fun getIntrinsicHeight(): Int = height ?: super.getIntrinsicHeight()
}
