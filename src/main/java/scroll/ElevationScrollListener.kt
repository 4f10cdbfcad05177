package scroll

import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.dp

/**
 * Lifts a bar above a list as the list scrolls: the elevation grows with the scrolled distance up to
 * [maxScroll] px, then stays at its full value.
 */
class ElevationScrollListener(
    private val maxScroll: Int,
    private val onElevation: (Elevation, RecyclerView, Int) -> Unit,
) : RecyclerView.OnScrollListener() {

    class Elevation(val value: Float)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val offset = recyclerView.computeVerticalScrollOffset().coerceIn(0, maxScroll)
        onElevation(Elevation(MAX_ELEVATION.dp * offset.toFloat() / maxScroll), recyclerView, offset)
    }

    private companion object {
        const val MAX_ELEVATION = 4
    }
}
