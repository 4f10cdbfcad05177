/*
 * Models the two layout choices, a grid that carries a column count and a single list object, and
 * converts between them and short text labels.
 */
package layout

sealed class LayoutMode {
    data class GridMode(
        val columnCount: Int = 2
    ) : LayoutMode() {
        override fun toString(): String {
            return "Grid(columnCount=$columnCount)"
        }
    }

    object ListMode : LayoutMode() {
        override fun toString(): String {
            return "List"
        }

        override fun hashCode(): Int {
            return -597766562
        }
    }

    val label: String
        get() = when (this) {
            is GridMode -> "GRID"
            is ListMode -> "LIST"
        }

    /**
     * Toggling away from a grid drops its column count, so GridMode(4).toggle().toggle() comes
     * back as GridMode with the default two columns.
     */
    fun toggle(): LayoutMode {
        return when (this) {
            is GridMode -> ListMode
            is ListMode -> GridMode()
        }
    }

    companion object {
        /**
         * Unknown or empty labels fall back to ListMode rather than failing.
         */
        fun fromLabel(label: String): LayoutMode {
            return when (label) {
                "GRID" -> GridMode()
                "LIST" -> ListMode
                else -> ListMode
            }
        }
    }
}
