/*
 * Holds a list cell's padding and margins in dp, plus where the cell sits inside a grouped block.
 * Each margin is also turned into a PaddingDecoration inset for its side, built at construction
 * and rebuilt by the margin setters. The fluent setters return the same Box through apply, so
 * calls can be chained.
 */
package spacing

import androidx.annotation.Dimension
import app.decoration.PaddingDecoration
import app.decoration.SideDecoration.Side
import app.ui.ext.Dimens
import app.decoration.base.BaseItemDecoration as ItemEvent

data class Box(
    @Dimension(unit = Dimension.DP)
    override var paddingTop: Int = 0,
    @Dimension(unit = Dimension.DP)
    override var paddingBottom: Int = 0,
    @Dimension(unit = Dimension.DP)
    override var paddingStart: Int = 0,
    @Dimension(unit = Dimension.DP)
    override var paddingEnd: Int = 0,
    @Dimension(unit = Dimension.DP)
    var marginTop: Int = 0,
    @Dimension(unit = Dimension.DP)
    var marginBottom: Int = 0,
    @Dimension(unit = Dimension.DP)
    var marginLeft: Int = 0,
    @Dimension(unit = Dimension.DP)
    var marginRight: Int = 0,
    override var position: BoxPosition = BoxPosition.OutOfBox(),
    var overridePadding: Boolean = false
) : ActionItem {

    private fun createInset(dp: Int, side: Side): ItemEvent = PaddingDecoration(dp, side)

    /**
     * These read the constructor margins, so Box(marginTop = 16) starts with a top inset of 16.
     * Being body properties, insets are left out of the data class equals and hashCode, and copy
     * rebuilds them from the copied margins.
     */
    override var topInset: ItemEvent = createInset(marginTop, Side.TOP)
    override var bottomInset = createInset(marginBottom, Side.BOTTOM)
    override var leftInset = createInset(marginLeft, Side.LEFT)
    override var rightInset = createInset(marginRight, Side.RIGHT)

    /**
     * Sets only padding, since insets derive from margins alone.
     */
    fun paddingHorizontal(@Dimension(unit = Dimension.DP) padding: Int) = apply {
        this.paddingStart = padding
        this.paddingEnd = padding
    }

    /**
     * Sides not given fall back to all, in the positional order start, end, bottom, top. For
     * example, setPadding(8, top = 0) sets start, end and bottom to 8 and top to 0.
     */
    fun setPadding(
        @Dimension(unit = Dimension.DP) all: Int,
        @Dimension(unit = Dimension.DP) start: Int = all,
        @Dimension(unit = Dimension.DP) end: Int = all,
        @Dimension(unit = Dimension.DP) bottom: Int = all,
        @Dimension(unit = Dimension.DP) top: Int = all
    ) = apply {
        this.paddingTop = top
        this.paddingBottom = bottom
        this.paddingStart = start
        this.paddingEnd = end
    }

    fun setPaddingVertical(@Dimension(unit = Dimension.DP) padding: Int) = apply {
        this.paddingTop = padding
        this.paddingBottom = padding
    }

    /**
     * Margins and their insets change together here. Assigning a margin property directly leaves
     * its inset at the old value.
     */
    fun setMargins(
        @Dimension(unit = Dimension.DP) all: Int,
        @Dimension(unit = Dimension.DP) top: Int = all,
        @Dimension(unit = Dimension.DP) bottom: Int = all,
        @Dimension(unit = Dimension.DP) left: Int = all,
        @Dimension(unit = Dimension.DP) right: Int = all
    ) = apply {
        this.marginTop = top
        this.marginBottom = bottom
        this.marginLeft = left
        this.marginRight = right

        this.topInset = createInset(top, Side.TOP)
        this.bottomInset = createInset(bottom, Side.BOTTOM)
        this.leftInset = createInset(left, Side.LEFT)
        this.rightInset = createInset(right, Side.RIGHT)
    }

    /**
     * Changes top and bottom only; left and right keep their margins and insets.
     */
    fun setMarginVertical(@Dimension(unit = Dimension.DP) margin: Int) = apply {
        this.marginTop = margin
        this.marginBottom = margin

        this.topInset = createInset(margin, Side.TOP)
        this.bottomInset = createInset(margin, Side.BOTTOM)
    }

    fun setMarginHorizontal(@Dimension(unit = Dimension.DP) margin: Int) = apply {
        this.marginLeft = margin
        this.marginRight = margin

        this.leftInset = createInset(margin, Side.LEFT)
        this.rightInset = createInset(margin, Side.RIGHT)
    }

    companion object {}

    /**
     * Single is a cell on its own; Top, Middle and Bottom are cells in a run; OutOfBox is outside
     * any group. A new Box defaults to OutOfBox.
     */
    sealed class BoxPosition {
        data class Single(
            val cornerRadius: CornerRadius = CornerRadius.DP_12,
            val overrideBackground: Boolean = true,
            val backgroundHighlighting: Boolean = false
        ) : BoxPosition()

        data class Top(
            val cornerRadius: CornerRadius = CornerRadius.DP_12
        ) : BoxPosition()

        data object Middle : BoxPosition()

        data class Bottom(
            val cornerRadius: CornerRadius = CornerRadius.DP_12
        ) : BoxPosition()

        data class OutOfBox(
            val overrideBackground: Boolean = true,
            val backgroundWithCornerRadius: Boolean = true
        ) : BoxPosition()
    }

    /**
     * Only one radius exists, and every position that takes a radius defaults to it.
     */
    enum class CornerRadius(@Dimension(unit = Dimension.DP) val dp: Int) {
        DP_12(Dimens.dp(12))
    }
}
