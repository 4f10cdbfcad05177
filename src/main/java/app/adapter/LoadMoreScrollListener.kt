package app.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onLoadMore on downward scroll events while the last fully visible row is within threshold
 * rows of the end, so it can fire on several scroll events in a row.
 */
class LoadMoreScrollListener(
    private val threshold: Int = 5,
    private val onLoadMore: () -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = recyclerView.layoutManager!!.itemCount
        var lastVisibleItem =
            (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
        // The pre-increment turns the index into a count: with 20 items and last index 14, 20 - 15
        // = 5 meets the default threshold.
        if (dy > 0 && totalItemCount - ++lastVisibleItem <= threshold) {
            onLoadMore()
        }
    }
}
