package scroll

import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

/** Fades a colour in from transparent to [targetColor] over the first [scrollThreshold] px of a list's scroll. */
class ScrollHelper(
    private val targetColor: Int,
    private val scrollThreshold: Int,
    private val listener: (Int) -> Unit,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val fraction = (recyclerView.computeVerticalScrollOffset().toFloat() / scrollThreshold).coerceIn(0f, 1f)
        listener(ColorUtils.setAlphaComponent(targetColor, (android.graphics.Color.alpha(targetColor) * fraction).toInt()))
    }
}
