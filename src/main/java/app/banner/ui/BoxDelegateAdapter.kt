/*
 * Shows list items that are only a styled box: the adapter claims any Model item, inflates the box
 * layout and applies the Model's Box style to the whole row on every bind. The Model hands its
 * ActionItem members to its box.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import app.fenrania.view.inflateLayout
import app.ui.ext.applyBoxStyle
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import adapter.ListItem
import app.ui.R.layout as LayoutIds
import spacing.ActionItem
import spacing.Box

class BoxDelegateAdapter : DelegateAdapter<BoxDelegateAdapter.Model, BoxDelegateAdapter.BoxViewHolder>(
    LayoutIds.box_item,
    { _, item -> (item is Model) }
) {
    // Without an explicit box, the item uses a default Box().
    data class Model(
        override val listId: String,
        val box: Box = Box(),
    ) : ListItem, ActionItem by box

    class BoxViewHolder(itemView: View) : DelegateViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup): BoxViewHolder {
        return BoxViewHolder(itemView = parent.inflateLayout(layoutId))
    }

    override fun onBindViewHolder(holder: BoxViewHolder, data: Model, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, data, position, payloads)
        // Payloads are ignored, so every bind, partial or full, reapplies the whole style.
        data.box.applyBoxStyle(holder.itemView)
    }


    companion object
}
