/*
 * Adapter delegate for BoxRowModel rows, built like the box item delegate but using the
 * box_row_item layout. Its check lets through only BoxRowModel, the view holder wraps the inflated
 * row, and each bind calls the base bind before applying the model's Box style to the root view.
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
import spacing.Box.BoxPosition

class BoxRowDelegate2 : DelegateAdapter<BoxRowDelegate2.BoxRowModel, BoxRowDelegate2.BoxRowViewHolder>(
    LayoutIds.box_row_item,
    { _, item -> item is BoxRowDelegate2.BoxRowModel }
) {

    data class BoxRowModel(
        override val listId: String,
        val box: Box = Box(),
    ): ListItem, ActionItem by box {
        override fun toString() = "Model(listId=$listId, box=$box)"
    }

    override fun onCreateViewHolder(parent: ViewGroup) = BoxRowViewHolder(parent.inflateLayout(layoutId))

    override fun onBindViewHolder(
        viewHolder: BoxRowViewHolder,
        model: BoxRowModel,
        position: Int,
        itemPayloads: List<Any>
    ) {
        // The Box style is applied after the base bind on every bind, whatever the payloads hold.
        super.onBindViewHolder(viewHolder, model, position, itemPayloads)
        model.box.applyBoxStyle(viewHolder.itemView)
    }

    class BoxRowViewHolder(itemView: View): DelegateViewHolder(itemView)
}
