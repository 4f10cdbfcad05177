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
 * A content-free row whose look comes entirely from box, applied to the root view on each bind.
 */
class BoxRowDelegate2 : DelegateAdapter<BoxRowDelegate2.BoxRowModel, BoxRowDelegate2.BoxRowViewHolder>(
    LayoutIds.boxRowItem,
    { _, item -> item is BoxRowDelegate2.BoxRowModel }
) {

    data class BoxRowModel(
        override val listId: String,
        val box: Box = Box(),
    ): ListItem, ActionItem {

        /**
         * Inset and padding calls forward to box, so changing spacing means changing box.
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

    override fun createViewHolder(parent: ViewGroup) = BoxRowViewHolder(parent.inflateLayout(layoutId))

    override fun bind(
        viewHolder: BoxRowViewHolder,
        model: BoxRowModel,
        position: Int,
        itemPayloads: List<Any>
    ) {
        super.bind(viewHolder, model, position, itemPayloads)
        // Payloads are ignored: each bind reapplies the full box style to the item view without
        // animation.
        model.box.applyBoxStyle(viewHolder.itemView)
    }

    // Needs no child view references since only the root is styled.
    class BoxRowViewHolder(itemView: View): DelegateViewHolder(itemView)
}
