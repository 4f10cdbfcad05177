/*
 * Splits a RecyclerView's rows among delegates: BaseItemAdapter asks DelegateManager for each
 * position's view type, and the manager routes creation, binding, attach, detach and recycling to
 * the delegate at that index. Each DelegateAdapter claims rows through its matcher and has no-op
 * defaults for the hooks a subclass may skip.
 */
package adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class DelegateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/**
 * Binds one kind of row: [layoutId] is the layout it inflates, [matcher] gets (position, item) and
 * says whether the row is this delegate's.
 */
abstract class DelegateAdapter<M : ListItem, VH : DelegateViewHolder>(
    val layoutId: Int,
    private val matcher: (Int, Any) -> Boolean
) : ItemDelegate<M, VH> {
    override fun onBindViewHolder(holder: VH, item: M, position: Int, payloads: List<Any>) {}
    override fun getItemCount() = 1
    override fun onViewAttachedToWindow(holder: VH) {}
    override fun onViewDetachedFromWindow(holder: VH) {}
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {}
    /**
     * Matching is left wholly to the constructor's lambda, which may look at the position as well
     * as the item.
     */
    override fun isForItem(position: Int, item: Any) = matcher(position, item)
}

/**
 * Hands each row to the first delegate that takes it; the view type is that delegate's index.
 * Delegates set later come before the ones it was made with, which stay as the fallback.
 */
class DelegateManager(private val initial: List<DelegateAdapter<*, *>>) {
    private var delegates = initial

    fun setDelegates(delegates: List<DelegateAdapter<*, *>>) {
        // For example, initial [A] followed by setDelegates([B]) gives [B, A], so B gets view type
        // 0 and A moves to 1; a second call replaces B rather than stacking on top of it.
        this.delegates = delegates + initial
    }

    /**
     * The unchecked cast lets any ListItem and holder pass through; it holds because view types
     * come only from getItemViewType, which picks the delegate whose matcher accepted that item.
     */
    @Suppress("UNCHECKED_CAST")
    private operator fun get(viewType: Int) = delegates[viewType] as DelegateAdapter<ListItem, DelegateViewHolder>

    /**
     * Returns the first matching delegate's index; indexOfFirst gives -1 when none match, and
     * check turns that into an IllegalStateException naming the item.
     */
    fun getItemViewType(item: ListItem, position: Int) =
        delegates.indexOfFirst { it.isForItem(position, item) }.also { check(it >= 0) { "No delegate for $item" } }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DelegateViewHolder = this[viewType].onCreateViewHolder(parent)

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem, position: Int, payloads: List<Any>) =
        this[holder.itemViewType].onBindViewHolder(holder as DelegateViewHolder, item, position, payloads)

    fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) = this[holder.itemViewType].onViewAttachedToWindow(holder as DelegateViewHolder)
    fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) = this[holder.itemViewType].onViewDetachedFromWindow(holder as DelegateViewHolder)
    fun onViewRecycled(holder: RecyclerView.ViewHolder) = this[holder.itemViewType].onViewRecycled(holder)
}

abstract class BaseItemAdapter(val delegates: DelegateManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    abstract fun getItem(position: Int): ListItem
    override fun getItemViewType(position: Int) = delegates.getItemViewType(getItem(position), position)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = delegates.onCreateViewHolder(parent, viewType)
    /**
     * The bind without payloads forwards an empty list, so delegates see a request for a full
     * rebind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = onBindViewHolder(holder, position, mutableListOf())
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) =
        delegates.onBindViewHolder(holder, getItem(position), position, payloads)
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) = delegates.onViewAttachedToWindow(holder)
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) = delegates.onViewDetachedFromWindow(holder)
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = delegates.onViewRecycled(holder)
}
