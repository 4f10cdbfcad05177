/*
 * Looks up the adapter item behind each child view and, when it is an ActionItem, lets its four
 * inset objects set offsets, draw beneath the row and draw above it. Views without a current
 * position, adapters that are not a BaseItemAdapter, and items of any other type get no offsets
 * and no drawing.
 */
package recycler.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseItemAdapter
import spacing.ActionItem

/** Applies the side decorations that each row of a BaseItemAdapter carries as an ActionItem. */
class GroupItemDecoration : RecyclerView.ItemDecoration() {
    private fun item(view: View, parent: RecyclerView): ActionItem? {
        val position = parent.getChildAdapterPosition(view)
        // getChildAdapterPosition returns NO_POSITION when the view has no current adapter
        // position; returning here keeps -1 away from getItem.
        if (position == RecyclerView.NO_POSITION) return null
        return (parent.adapter as? BaseItemAdapter)?.getItem(position) as? ActionItem
    }

    /**
     * All four insets write into the same outRect, each through its own side's method, in the
     * order top, bottom, left, right.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val item = item(view, parent) ?: return
        item.topInset.getOffsetTop(outRect, view, parent, state)
        item.bottomInset.getOffsetBottom(outRect, view, parent, state)
        item.leftInset.getOffsetLeft(outRect, view, parent, state)
        item.rightInset.getOffsetRight(outRect, view, parent, state)
    }

    /**
     * onDraw runs before the children are drawn, so these decorations appear under the rows; only
     * currently attached children are visited.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) = parent.children.forEach { v ->
        item(v, parent)?.run {
            topInset.drawTopUnder(c, v, parent, state); bottomInset.drawBottomUnder(c, v, parent, state)
            leftInset.drawLeftUnder(c, v, parent, state); rightInset.drawRightUnder(c, v, parent, state)
        }
    }

    /**
     * onDrawOver runs after the children are drawn, so these decorations cover the rows.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) = parent.children.forEach { v ->
        item(v, parent)?.run {
            topInset.drawTopOver(c, v, parent, state); bottomInset.drawBottomOver(c, v, parent, state)
            leftInset.drawLeftOver(c, v, parent, state); rightInset.drawRightOver(c, v, parent, state)
        }
    }
}
