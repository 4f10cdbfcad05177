package app.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseItemAdapter
import adapter.DelegateAdapter
import adapter.DelegateManager
import adapter.ListItem
import java.lang.ref.WeakReference

/**
 * Holds the rows of a RecyclerView of mixed item types, rendered through the given delegates.
 * setItems replaces the rows wholesale, while updateItems applies a DiffUtil diff. updateItems
 * needs the weak reference stored in onAttachedToRecyclerView, so it only works once the adapter
 * is attached.
 */
open class MultiTypeAdapter(
    vararg delegates: DelegateAdapter<*, *>
) : BaseItemAdapter(DelegateManager(delegates.toList())) {

    private var recyclerView = WeakReference<RecyclerView>(null)

    protected val items: MutableList<ListItem> = ArrayList()

    init {
        // Saved scroll state is restored only once the adapter holds items, not against an empty
        // list.
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    private fun calculateDiff(newList: List<ListItem>): Pair<DiffUtil.DiffResult, List<ListItem>> {
        // Diffs a copy of the current items without move detection, so the old side stays fixed
        // even if items changes later.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(items.toList(), newList), false)
        return diffResult to newList
    }

    private fun dispatchDiff(result: DiffUtil.DiffResult, newList: List<ListItem>) {
        val rv = recyclerView.get() ?: error("Recycler view not attached")
        // Non-linear layout managers count as being at the top
        val wasOnTop =
            ((rv.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: 0) == 0
        fun setNewItems() {
            items.clear()
            items.addAll(newList)
            result.dispatchUpdatesTo(this@MultiTypeAdapter)
        }
        // RecyclerView rejects adapter notifications during a layout pass, so the item swap and
        // its notifications are posted together. This keeps the item count equal to what is
        // reported.
        if (rv.isComputingLayout) {
            rv.post(::setNewItems)
        } else {
            setNewItems()
        }
        if (wasOnTop) {
            rv.scrollToPosition(0)
        }
    }

    override fun getItem(position: Int): ListItem = items[position]

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<ListItem>) {
        this.items.clear()
        this.items += items
        notifyDataSetChanged()
    }

    fun updateItems(items: List<ListItem>) {
        val (result, newItems) = calculateDiff(items)
        dispatchDiff(result, newItems)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = WeakReference(recyclerView)
    }
}
