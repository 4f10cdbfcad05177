package app.ui

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Switches the pager to the given page on the next layout of the view it is registered on. It
 * removes itself first, so later layouts leave the page alone.
 */
class OnceLayoutChangeListener(
    private val pager: ViewPager2,
    private val item: Int,
    private val smoothScroll: Boolean,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        view.removeOnLayoutChangeListener(this)
        pager.setCurrentItem(item, smoothScroll)
    }
}
