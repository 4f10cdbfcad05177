/*
 * Tells DiffUtil how two snapshots of a list differ. ListItem entries are matched by listId and
 * compared by equality. A changed ListItem builds its own payload against the old item, which the
 * adapter receives as a hint for a partial rebind.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil
import adapter.ListItem

class DiffCallback<T>(
    private val oldItems: List<T>,
    private val newItems: List<T>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    // List items are matched by their ids, anything else by equality
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        with(oldItems[oldItemPosition] to newItems[newItemPosition]) {
            if (first is ListItem && second is ListItem) {
                (first as ListItem).listId == (second as ListItem).listId
            } else {
                first == second
            }
        }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A null old item never counts as unchanged, so even two nulls at matching positions are
        // treated as changed.
        return oldItems[oldItemPosition]?.equals(newItems[newItemPosition]) ?: false
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldItems[oldItemPosition] as Any
        val newItem = newItems[newItemPosition] as Any
        // Only ListItem can build a payload; any other item returns null, which makes RecyclerView
        // rebind the whole row.
        return if (newItem is ListItem) {
            newItem.changePayload(oldItem)
        } else {
            null
        }
    }
}
