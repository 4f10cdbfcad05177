package app.banner.ui

import android.view.View
import android.view.ViewGroup
import app.view.inflateLayout
import app.ui.ext.applyBoxStyle
import item.ItemEvent
import delegate.DelegateAdapter
import delegate.DelegateViewHolder
import layout.LayoutIds
import spacing.Box
import spacing.BoxItem
import spacing.Listable

/**
 * Adapter for an item whose view only shows the style of its [Box].
 */
class BoxAdapter2 :
        DelegateAdapter<BoxAdapter2.BoxModel, BoxAdapter2.BoxHolder>(
                layoutId = LayoutIds.box,
                matcher = { _: Int, data: Any -> data is BoxAdapter2.BoxModel }
        ) {

    // With no payloads the style is applied in full; otherwise only payloads whose box flag is set
    // apply it again.
    override fun onBind(holder: BoxHolder, data: BoxModel, position: Int, payloads: List<Any>) {
        super.onBind(holder, data, position, payloads)

        if (payloads.isEmpty()) {
            data.box.applyBoxStyle(holder.itemView)
        } else {
            // Payloads of other types are dropped. A box that did not change brings no restyle, so
            // an unchanged item does no work.
            payloads
                .mapNotNull { it as? BoxPayload }
                .forEach { payload ->
                    if (payload.boxChanged) {
                        data.box.applyBoxStyle(holder.itemView)
                    }
                }
        }

    }

    override fun onCreateHolder(parent: ViewGroup): BoxHolder {
        val view = parent.inflateLayout(layoutId)
        return BoxHolder(view)
    }

    // The holder keeps no bindings, because the only thing bound is the style applied to itemView.
    class BoxHolder(itemView: View) : DelegateViewHolder(itemView)

    class BoxModel(
            private val listId: String,
            val box: Box
    ) : Listable, BoxItem {

        override fun itemId() = listId

        // Reports whether the box changed so that only the style is rebound.
        override fun changePayload(oldItem: Any): Any? {
            // A different model type gives null, so the adapter binds again without a payload.
            return if (oldItem is BoxModel) {
                BoxPayload(
                        boxChanged = oldItem.box != box
                )
            } else {
                null
            }
        }

        /**
         * These setters change the shared box in place, and that box is what equals and
         * changePayload compare.
         */
        override fun setStartPadding(padding: Int) = box.setStartPadding(padding)

        override fun setBottomPadding(padding: Int) = box.setBottomPadding(padding)

        override fun setEndPadding(padding: Int) = box.setEndPadding(padding)

        override fun setTopPadding(padding: Int) = box.setTopPadding(padding)

        override fun endEvent() = box.endEvent()

        override fun topEvent() = box.topEvent()

        override fun startEvent() = box.startEvent()

        override fun bottomEvent() = box.bottomEvent()

        override fun setBottomEvent(event: ItemEvent?) = box.setBottomEvent(event)

        override fun setTopEvent(event: ItemEvent?) = box.setTopEvent(event)

        override fun setEndEvent(event: ItemEvent?) = box.setEndEvent(event)

        override fun setStartEvent(event: ItemEvent?) = box.setStartEvent(event)

        override fun setPosition(position: Box.BoxPosition) = box.setPosition(position)

        /**
         * listId and box together make equality, so a new box with the same id marks the item as
         * changed.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BoxModel) return false
            if (listId != other.listId) return false
            if (box != other.box) return false
            return true
        }

        /**
         * This hashes the same two fields that equals compares, so equal models always hash alike.
         */
        override fun hashCode(): Int {
            var result = listId.hashCode()
            result = 31 * result + box.hashCode()
            return result
        }

        override fun toString(): String {
            return "Model(listId=$listId, box=$box)"
        }
    }

    private class BoxPayload(val boxChanged: Boolean) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BoxPayload) return false
            if (boxChanged != other.boxChanged) return false
            return true
        }

        override fun hashCode(): Int {
            return boxChanged.hashCode()
        }

        override fun toString(): String {
            return "Payload(boxChanged=$boxChanged)"
        }
    }
}
