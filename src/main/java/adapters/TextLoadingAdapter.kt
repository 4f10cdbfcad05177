/*
 * Delegate that claims TextLoadingAdapter.Item rows, builds a full-width, wrap-height ProgressBar
 * in code, and styles it from the item's Box on bind.
 */
package adapters

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import adapter.ListItem
import app.ui.ext.applyBoxStyle
import spacing.Box

/** The placeholder row shown while a text loads: a progress spinner inside the item's box. */
class TextLoadingAdapter : DelegateAdapter<TextLoadingAdapter.Item, DelegateViewHolder>(0, { _, data -> data is Item }) {
    data class Item(val id: String, val layoutSettings: Box) : ListItem {
        override val listId: String get() = id
    }

    // The spinner is built in code rather than inflated from layoutId, so its RecyclerView layout
    // params are set here.
    override fun onCreateViewHolder(parent: ViewGroup) = DelegateViewHolder(ProgressBar(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    // Binding ignores payloads and only reapplies the box.
    override fun onBindViewHolder(holder: DelegateViewHolder, item: Item, position: Int, payloads: List<Any>) =
        item.layoutSettings.applyBoxStyle(holder.itemView)
}
