package spacing

import app.ui.ext.Dimens
import spacing.Box.BoxPosition

class BoxFactory {

    // Cells on the outer edges of the grid get a wider margin than the gaps between cells.
    fun createBox(index: Int, columns: Int, count: Int, boxPosition: BoxPosition = BoxPosition.Single()): Box {
        // columns must be above zero or the modulo throws. For index 5, columns 3, count 7: column
        // 2 is the last column, and row 1 is not the last row (row 2 holds only index 6).
        val col = index % columns
        val isFirstColumn = col == 0
        val isLastColumn = col == columns - 1
        // The last row is the row of the last cell, however short it is.
        val isLastRow = index / columns == (count - 1) / columns

        // The first row gets no top margin; other rows get 4 dp, so adjacent cells are 8 dp apart
        // vertically with the 4 dp bottom above.
        val marginTop = if (index < columns) 0 else Dimens.dp(4)
        val marginBottom = if (isLastRow) Dimens.dp(16) else Dimens.dp(4)
        val marginLeft = if (isFirstColumn) Dimens.dp(16) else Dimens.dp(4)
        val marginRight = if (isLastColumn) Dimens.dp(16) else Dimens.dp(4)

        return Box(
            marginTop = marginTop,
            marginBottom = marginBottom,
            marginLeft = marginLeft,
            marginRight = marginRight,
            position = boxPosition
        )
    }

    /**
     * The first and last items get 16 dp on the outer side and 4 dp between; with count 1 the one
     * item gets 16 dp on both sides.
     */
    fun createRowBox(index: Int, count: Int, boxPosition: BoxPosition): Box {
        return Box(
            marginLeft = if (index == 0) Dimens.dp(16) else Dimens.dp(4),
            marginRight = if (index == count - 1) Dimens.dp(16) else Dimens.dp(4),
            position = boxPosition
        )
    }

    /**
     * Horizontal margins are always 16 dp; only the last item gets the wider 16 dp bottom.
     */
    fun createColumnBox(index: Int, count: Int, boxPosition: BoxPosition): Box {
        return Box(
            marginTop = if (index == 0) Dimens.dp(0) else Dimens.dp(4),
            marginBottom = if (index == count - 1) Dimens.dp(16) else Dimens.dp(4),
            marginLeft = Dimens.dp(16),
            marginRight = Dimens.dp(16),
            position = boxPosition
        )
    }
}
