/*
 * Provides RecyclerView extensions. setupRecycler applies shared defaults and a group decoration,
 * and setupGrid reuses it with a two-column grid. observeOnce lets a caller act on the first
 * adapter data change, which the pager extension uses to delay a page switch until pages exist.
 */
package app.ui

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import adapter.BaseItemAdapter
import layout.StorySpanSizeLookup
import recycler.decoration.GroupItemDecoration
import java.util.concurrent.atomic.AtomicBoolean

// Runs the block on the next data change and then stops observing the adapter
fun RecyclerView.Adapter<*>.observeOnce(block: () -> Unit) {
    registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        // Stays true until the first callback unregisters the observer; compareAndSet lets only
        // one callback do the unregistering.
        private val fired = AtomicBoolean(true)
        override fun onChanged() {
            super.onChanged()
            // Each callback unregisters before running block, so a block that changes the adapter
            // does not trigger itself again.
            unregisterOnce()
            block()
        }

        private fun unregisterOnce() {
            if (fired.compareAndSet(true, false)) {
                unregisterAdapterDataObserver(this)
            }
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            unregisterOnce()
            block()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            unregisterOnce()
            block()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            unregisterOnce()
            block()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            unregisterOnce()
            block()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            super.onItemRangeChanged(positionStart, itemCount, payload)
            unregisterOnce()
            block()
        }
    })
}

fun RecyclerView.setupRecycler(
    adapter: BaseItemAdapter,
    layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false),
    hasFixedSize: Boolean = true
) {
    this.adapter = adapter
    this.layoutManager = layoutManager
    // With nested scrolling off, the list's scrolls are not passed to an enclosing
    // nested-scrolling parent.
    this.isNestedScrollingEnabled = false
    // Rows may draw into the padding area, so they scroll under it instead of being cut at its
    // edge.
    this.clipToPadding = false
    this.itemAnimator = DefaultItemAnimator().apply {
        // Without change animations, an updated row is rebound in place instead of being
        // cross-faded.
        supportsChangeAnimations = false
    }
    setHasFixedSize(hasFixedSize)
    // Each call adds another GroupItemDecoration, so calling this twice on one view decorates
    // twice.
    addItemDecoration(GroupItemDecoration())
}

fun RecyclerView.setupGrid(adapter: MultiTypeAdapter, spanSizeLookup: StorySpanSizeLookup) {
    setupRecycler(
        adapter = adapter,
        layoutManager = GridLayoutManager(context, 2).apply {
            this.spanSizeLookup = spanSizeLookup
        }
    )
}
