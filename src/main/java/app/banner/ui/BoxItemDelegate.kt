/*
 * Adapter delegate for BoxItemModel rows that inflates box_item and, on each bind, runs the base
 * bind and then styles the row's root view from the model's Box. The constructor's check accepts
 * only BoxItemModel items, so this delegate claims no other list item.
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

class BoxItemDelegate : DelegateAdapter<BoxItemDelegate.BoxItemModel, BoxItemDelegate.BoxItemViewHolder>(
        LayoutIds.box_item, { _, item -> item is BoxItemDelegate.BoxItemModel }
    ) {

    // ActionItem members are forwarded to box, so the model answers with the box's values, and
    // toString labels it Model rather than using the class name.
    data class BoxItemModel(
        override val listId: String,
        val box: Box = Box(),
    ): ListItem, ActionItem by box {
        override fun toString() = "Model(listId=$listId, box=$box)"
    }

    override fun onCreateViewHolder(parent: ViewGroup) = BoxItemViewHolder(parent.inflateLayout(layoutId))

    override fun onBindViewHolder(
        viewHolder: BoxItemViewHolder,
        model: BoxItemModel,
        position: Int,
        itemPayloads: List<Any>
    ) {
        super.onBindViewHolder(viewHolder, model, position, itemPayloads)
        model.box.applyBoxStyle(viewHolder.itemView)
    }

    class BoxItemViewHolder(itemView: View): DelegateViewHolder(itemView)

    companion object
}
