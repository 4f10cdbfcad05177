package app.banner.ui

import android.view.View
import android.view.ViewGroup
import app.view.inflateLayout
import app.ui.ext.applyBoxStyle
import delegates.DelegateAdapter
import delegates.DelegateViewHolder
import delegates.ListItem
import events.ItemEvent
import layouts.LayoutIds
import spacing.ActionItem
import spacing.Box

/**
 * Adapter for spacer rows whose only content is a Box; it claims any list item that is a Model.
 */
class BoxDelegateAdapter : DelegateAdapter<BoxDelegateAdapter.Model, BoxDelegateAdapter.BoxViewHolder>(
    layoutId = LayoutIds.boxItem,
    isForType = { _, item -> (item is Model) }
) {
    // The box defaults to Box(), so a spacer can be made from a listId alone.
    data class Model(
        override val listId: String,
        val box: Box = Box(),
    ) : ListItem, ActionItem {

        // Spacing and inset members forward to the box.
        override fun setStyle(position: Box.BoxPosition) { box.setPosition(position) }

        /**
         * Member names do not match what they set: setOffset pads the start, setMode pads the
         * bottom, and getStart reads the right inset.
         */
        override fun setOffset(i: Int) = box.setPaddingStart(i)
        override fun setMode(i: Int) = box.setPaddingBottom(i)

        override fun getStart(): ItemEvent = box.rightInset
        override fun attachListener(itemEvent: ItemEvent) = box.setBottomInset(itemEvent)
        override fun detachListener(itemEvent: ItemEvent) = box.setLeftInset(itemEvent)

        override fun setAnimation(animationLength: Int) = box.setPaddingEnd(animationLength)
        /**
         * getEnd reads the left inset while removeListener writes the right one, so getter and
         * setter pairs do not address the same side.
         */
        override fun getEnd(): ItemEvent = box.leftInset
        override fun removeListener(itemEvent: ItemEvent) = box.setRightInset(itemEvent)

        override fun setDuration(durationLength: Int) = box.setPaddingTop(durationLength)
        override fun getCurrent(): ItemEvent = box.topInset
        override fun addCallback(itemEvent: ItemEvent) = box.setTopInset(itemEvent)

        override fun getTarget(): ItemEvent = box.bottomInset
    }

    class BoxViewHolder(itemView: View) : DelegateViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup): BoxViewHolder {
        return BoxViewHolder(itemView = parent.inflateLayout(layoutId = layoutId))
    }

    override fun onBindViewHolder(holder: BoxViewHolder, data: Model, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, data, position, payloads)
        // Box styling runs after the base bind, so it applies on top of whatever the base bind
        // sets on the item view.
        data.box.applyBoxStyle(holder.itemView)
    }

}
