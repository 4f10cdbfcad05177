/*
 * Turns the per-side hooks of BaseItemDecoration into a decoration bound to the one Side given at
 * construction. Each side-specific draw and offset override first checks that its side matches
 * that Side, then calls the base implementation, then forwards to one of three subclass hooks:
 * drawUnder, drawOver or applyOffsets. The draw overrides forward only when the view is not
 * INVISIBLE and the RecyclerView has a layout manager, while the offset overrides always forward.
 * Equality and hashing follow the configured side, and subclasses such as the padding decoration
 * extend them with their own fields.
 */
package app.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.decoration.base.BaseItemDecoration

/**
 * Базовый класс для всех [ItemDecoration], которые применяются только с одной стороны
 * элемента: под его содержимым или поверх него.
 */
open class SideDecoration(
    private val position: Side
) : BaseItemDecoration() {

    /**
     * Сторона, с которой отображается украшение.
     */
    enum class Side {
        TOP, BOTTOM, LEFT, RIGHT
    }

    /**
     * Рисуем новым методом, который рассчитан на отображение элементов под
     * [view].
     */
    protected open fun drawUnder(canvas: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {}

    /**
     * Рисуем новым методом, который рассчитан на отображение элементов над
     * [view].
     */
    protected open fun drawOver(canvas: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {}

    /**
     * Делаем отступы
     */
    protected open fun applyOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {}

    /**
     * Отображаем ли [view]
     */
    private fun isVisibleInLayout(view: View, parent: RecyclerView) =
        view.visibility != View.INVISIBLE && parent.layoutManager != null

    /**
     * Проверяем, что декорация используется с нужной стороны
     */
    private fun requirePosition(position: Side) {

        // Throws IllegalStateException naming the class and the expected side when a hook for
        // another side runs, so a decoration built with TOP fails in getOffsetBottom before
        // anything is drawn or offset.
        check(this.position == position) {
            "This ${this::class.java.name} decoration must be used only as ${position.name} decoration"
        }
    }

    /**
     * The side check runs before the base call, so a mismatched decoration fails without drawing
     * anything.
     */
    override fun drawRightUnder(canvas: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {
        requirePosition(Side.RIGHT)
        super.drawRightUnder(canvas, view, parent, state)
        // A view whose visibility is GONE passes this test; only INVISIBLE views, or a parent
        // without a layout manager, skip drawUnder.
        if (isVisibleInLayout(view, parent)) drawUnder(canvas, view, parent, state)
    }

    override fun drawBottomUnder(canvas: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {
        requirePosition(Side.BOTTOM)
        super.drawBottomUnder(canvas, view, parent, state)
        if (isVisibleInLayout(view, parent)) drawUnder(canvas, view, parent, state)
    }

    override fun drawTopUnder(canvas: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {
        requirePosition(Side.TOP)
        super.drawTopUnder(canvas, view, parent, state)
        if (isVisibleInLayout(view, parent)) drawUnder(canvas, view, parent, state)
    }

    /**
     * The left side also has an over-drawing hook, which goes to drawOver rather than drawUnder.
     */
    override fun drawLeftOver(canvas: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {
        requirePosition(Side.LEFT)
        super.drawLeftOver(canvas, view, parent, state)
        if (isVisibleInLayout(view, parent)) drawOver(canvas, view, parent, state)
    }

    override fun drawBottomOver(canvas: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {
        requirePosition(Side.BOTTOM)
        super.drawBottomOver(canvas, view, parent, state)
        if (isVisibleInLayout(view, parent)) drawOver(canvas, view, parent, state)
    }

    /**
     * Offset overrides skip the visibility test, so applyOffsets also runs for INVISIBLE views and
     * when the layout manager is null.
     */
    override fun getOffsetBottom(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        requirePosition(Side.BOTTOM)
        super.getOffsetBottom(outRect, view, parent, state)
        // applyOffsets runs after the base call, so whatever a subclass writes into outRect can
        // overwrite what the base wrote.
        applyOffsets(outRect, view, parent, state)
    }

    override fun getOffsetTop(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        requirePosition(Side.TOP)
        super.getOffsetTop(outRect, view, parent, state)
        applyOffsets(outRect, view, parent, state)
    }

    override fun drawRightOver(canvas: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {
        requirePosition(Side.RIGHT)
        super.drawRightOver(canvas, view, parent, state)
        if (isVisibleInLayout(view, parent)) drawOver(canvas, view, parent, state)
    }

    override fun drawTopOver(canvas: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {
        requirePosition(Side.TOP)
        super.drawTopOver(canvas, view, parent, state)
        if (isVisibleInLayout(view, parent)) drawOver(canvas, view, parent, state)
    }

    override fun drawLeftUnder(canvas: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {
        requirePosition(Side.LEFT)
        super.drawLeftUnder(canvas, view, parent, state)
        if (isVisibleInLayout(view, parent)) drawUnder(canvas, view, parent, state)
    }

    override fun getOffsetLeft(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        requirePosition(Side.LEFT)
        super.getOffsetLeft(outRect, view, parent, state)
        applyOffsets(outRect, view, parent, state)
    }

    override fun getOffsetRight(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        requirePosition(Side.RIGHT)
        super.getOffsetRight(outRect, view, parent, state)
        applyOffsets(outRect, view, parent, state)
    }

    /**
     * Compares only the configured side, without calling the base equals, so two instances of the
     * same class with the same Side are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SideDecoration

        return position == other.position
    }

    override fun hashCode(): Int {
        // Combines the hash of the side with the hash from the base class, multiplying the base
        // part by 31.
        return position.hashCode() + super.hashCode() * 31
    }
}
