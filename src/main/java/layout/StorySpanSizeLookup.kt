package layout

import androidx.recyclerview.widget.GridLayoutManager
import spacing.Listable

/**
 * SpanSizeLookup that makes story items take one span in grid mode and all other items span the full width
 */
class StorySpanSizeLookup(
    private val itemAccessor: (Int) -> Any?,
    private val isStoryRule: (Any?) -> Boolean,
    private var layoutMode: LayoutMode? = null
) : GridLayoutManager.SpanSizeLookup() {
    fun updateLayoutMode(newLayout: LayoutMode) {
        layoutMode = newLayout
    }

    override fun getSpanSize(position: Int): Int {
        // Non-Listable items and rows that are not stories take both spans; this assumes a
        // two-column grid.
        val item = itemAccessor(position) as? Listable ?: return 2

        if (!isStoryRule(item)) {
            return 2
        }

        // A null layout mode falls to the else branch, so stories span the full width until
        // updateLayoutMode is called.
        return when (layoutMode) {
            is LayoutMode.GridMode -> 1
            else -> 2
        }
    }
}
