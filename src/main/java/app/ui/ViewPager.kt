package app.ui

import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

// With no pages yet, waits for the adapter's data and the next layout before switching
fun ViewPager2.setCurrentItemSafe(item: Int, smoothScroll: Boolean = false) {
    // Skips the call entirely when the pager is already on the item.
    if (currentItem == item) return
    // With no items the pager has no pages to move to, so the switch is deferred until the
    // adapter reports data.
    if ((adapter?.itemCount ?: 0) == 0) {
        // With a null adapter nothing is scheduled and the request is dropped.
        adapter?.observeOnce {
            // If a layout is still pending, switching now could be undone by it, so wait for that
            // layout to finish.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                this.setCurrentItem(item, smoothScroll)
            } else {
                addOnLayoutChangeListener(
                    OnceLayoutChangeListener(
                        this,
                        item,
                        smoothScroll
                    )
                )
            }
        }
    } else {
        setCurrentItem(item, smoothScroll)
    }
}
