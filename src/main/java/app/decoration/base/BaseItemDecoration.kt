/*
 * Twelve open hooks for one list row: four offset hooks take its outRect and eight drawing hooks
 * take a Canvas, one per side and layer. Every body is empty, so a subclass overrides only the
 * sides it decorates.
 */
package app.decoration.base

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A decoration of one side of a list row; GroupItemDecoration calls it for the rows that carry it. */
open class BaseItemDecoration {
    /**
     * An override sets the matching side of outRect; an offset left alone keeps whatever the
     * caller put in the Rect.
     */
    open fun getOffsetTop(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {}
    open fun getOffsetBottom(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {}
    open fun getOffsetLeft(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {}
    open fun getOffsetRight(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {}
    /**
     * Under and Over hooks take the same arguments, so one side can be drawn in either layer or in
     * both.
     */
    open fun drawTopUnder(canvas: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {}
    open fun drawBottomUnder(canvas: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {}
    open fun drawLeftUnder(canvas: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {}
    open fun drawRightUnder(canvas: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {}
    open fun drawTopOver(canvas: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {}
    open fun drawBottomOver(canvas: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {}
    open fun drawLeftOver(canvas: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {}
    open fun drawRightOver(canvas: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {}
}
