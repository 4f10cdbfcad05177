package app.ui.toolbar

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

/**
 * Fades a toolbar in over the first [topOffset] px of a list's scroll: hands [setTitleAlpha] the elevation's progress,
 * [backgroundColor] at that opacity and the title's alpha (0 at the top, 1 from [topOffset] on).
 */
class ToolbarScrollAdapter(
    private val backgroundColor: Int,
    private val topOffset: Int,
    private val setTitleAlpha: (elevationProgress: Fraction, background: Int, titleAlpha: Fraction) -> Unit,
) : RecyclerView.OnScrollListener() {

    @JvmInline
    value class Fraction(val value: Float)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val fraction = (recyclerView.computeVerticalScrollOffset().toFloat() / topOffset).coerceIn(0f, 1f)
        val background = ColorUtils.setAlphaComponent(backgroundColor, (Color.alpha(backgroundColor) * fraction).toInt())
        setTitleAlpha(Fraction(fraction), background, Fraction(fraction))
    }
}
