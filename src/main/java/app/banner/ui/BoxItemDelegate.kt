package app.banner.ui

import android.view.View
import android.view.ViewGroup
import app.view.inflateLayout
import app.ui.ext.applyBoxStyle
import events.ItemEvent
import delegates.DelegateAdapter
import delegates.DelegateViewHolder
import delegates.ListItem
import layouts.LayoutIds
import spacing.ActionItem
import spacing.Box
import spacing.Box.BoxPosition

/**
 * A row with no content of its own; only box styling is applied to the item view.
 */
class BoxItemDelegate : DelegateAdapter<BoxItemDelegate.BoxItemModel, BoxItemDelegate.BoxItemViewHolder>(
        LayoutIds.boxItem, { _, item -> item is BoxItemDelegate.BoxItemModel }
    ) {

    data class BoxItemModel(
        override val listId: String,
        val box: Box = Box(),
    ): ListItem, ActionItem {

        /**
         * Inset and padding calls forward to box, so the row's spacing state is held entirely by
         * box.
         */
        override fun getBottomInset() = box.getBottomInset()
        override fun getLeftInset() = box.getLeftInset()
        override fun getRightInset() = box.getRightInset()
        override fun getTopInset() = box.getTopInset()
        override fun setBottomInset(eventData: ItemEvent?) = box.setBottomInset(eventData)
        override fun setLeftInset(eventData: ItemEvent?) = box.setLeftInset(eventData)
        override fun setRightInset(eventData: ItemEvent?) = box.setRightInset(eventData)
        override fun setTopInset(eventData: ItemEvent?) = box.setTopInset(eventData)
        override fun setPaddingBottom(paddingPx: Int) = box.setPaddingBottom(paddingPx)
        override fun setPaddingEnd(paddingPx: Int) = box.setPaddingEnd(paddingPx)
        override fun setPaddingStart(paddingPx: Int) = box.setPaddingStart(paddingPx)
        override fun setPaddingTop(paddingPx: Int) = box.setPaddingTop(paddingPx)
        override fun setPosition(position: BoxPosition) = box.setPosition(position)

        override fun toString() = "Model(listId=$listId, box=$box)"
    }

    override fun createViewHolder(parent: ViewGroup) = BoxItemViewHolder(parent.inflateLayout(layoutId))

    override fun bind(
        viewHolder: BoxItemViewHolder,
        model: BoxItemModel,
        position: Int,
        itemPayloads: List<Any>
    ) {
        super.bind(viewHolder, model, position, itemPayloads)
        // Payloads are not inspected, so every bind, including partial ones, reapplies the whole
        // box style without animation.
        model.box.applyBoxStyle(viewHolder.itemView)
    }

    // Holds no view references because binding touches only the root view.
    class BoxItemViewHolder(itemView: View): DelegateViewHolder(itemView)
}
