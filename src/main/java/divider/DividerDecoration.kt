/*
 * Draws a divider line in the space reserved above each row of a RecyclerView: getOffsetTop
 * reserves that space and drawTopUnder paints into it, and both do nothing when the decoration is
 * disabled.
 */
package divider

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.decoration.base.BaseItemDecoration

/** A line of [height] px in the gap above a row, inset by the margins. */
class DividerDecoration(
    private val enabled: Boolean,
    private val height: Int,
    @ColorRes private val colorRes: Int,
    private val marginStart: Int,
    private val marginEnd: Int,
    private val marginTop: Int,
    private val marginBottom: Int
) : BaseItemDecoration() {
    private val paint = Paint()

    override fun getOffsetTop(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The whole gap is reserved: with both margins 8 and height 1, the row is pushed down 8 +
        // 1 + 8 = 17 px.
        if (enabled) outRect.top = marginTop + height + marginBottom
    }

    override fun drawTopUnder(canvas: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!enabled) return
        paint.color = ContextCompat.getColor(view.context, colorRes)
        // The line's bottom edge sits marginBottom above the row and its top edge height px
        // higher, so with the example above it spans the middle pixel of the 17 px gap.
        val bottom = view.top - marginBottom
        canvas.drawRect((view.left + marginStart).toFloat(), (bottom - height).toFloat(), (view.right - marginEnd).toFloat(), bottom.toFloat(), paint)
    }
}
