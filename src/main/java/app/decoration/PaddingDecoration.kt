/*
 * Reserves a fixed gap on one side of each RecyclerView item: the base SideDecoration sends the
 * matching offset hook to applyOffsets, which writes paddingDp into that edge of outRect.
 */
package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.annotation.Dimension
import androidx.recyclerview.widget.RecyclerView

/**
 * @param [paddingDp] размер отступа в dp
 */
class PaddingDecoration(
    @Dimension(unit = Dimension.DP)
    private val paddingDp: Int,
    private val sidePosition: SideDecoration.Side
) : SideDecoration(sidePosition) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // The base equality compares the configured side, so two instances match only with the
        // same side and the same padding.
        if (!super.equals(other)) return false

        other as PaddingDecoration

        return paddingDp == other.paddingDp
    }

    override fun hashCode(): Int {
        return paddingDp + super.hashCode() * 31
    }

    override fun applyOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (sidePosition) {
            // Only the chosen edge is set, so BOTTOM with 8 sets outRect.bottom to 8 and leaves
            // the other edges unchanged.
            SideDecoration.Side.TOP -> outRect.top = paddingDp
            SideDecoration.Side.BOTTOM -> outRect.bottom = paddingDp
            SideDecoration.Side.LEFT -> outRect.left = paddingDp
            SideDecoration.Side.RIGHT -> outRect.right = paddingDp
        }
    }

    override fun toString(): String {
        return "PaddingDecorationDelegate(paddingDp=$paddingDp)"
    }
}
