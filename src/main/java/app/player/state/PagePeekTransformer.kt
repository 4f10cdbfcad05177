package app.player.state

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.ui.ext.Dimens
import kotlin.math.abs

/**
 * This transformer scales the previous and next pages to make them slightly smaller than the centered page
 */
class PagePeekTransformer : ViewPager2.PageTransformer {
    companion object {}
    override fun transformPage(page: View, position: Float) {
        // Offset in pixels to shift previous/next pages into view.
        val offset = Dimens.dp(8) * 2 + Dimens.dp(8)
        page.translationX = -offset * position

        // Center of the page
        val pageWidth = page.width * 0.5f
        val pageHeight = page.height * 0.5f

        // pivot will decide how page will scale.
        page.pivotX = pageWidth
        page.pivotY = pageHeight

        // scale previous and next pages
        val absScroll = abs(position)
        val scaleRange = 0.1f
        // Linear from 1.0 at the centre to 0.9 at position ±1; for example, 0.5 gives 0.95. Beyond
        // ±1 the scale keeps falling below 0.9.
        val scaleFloat = (1f - absScroll) * scaleRange + 0.9f
        page.scaleY = scaleFloat
        page.scaleX = scaleFloat
    }
}
