/*
 * Binds list items whose only visible content is the styling of a Box onto an inflated box layout.
 * The adapter registers a predicate that claims any BoxModel, inflates the layout in
 * onCreateViewHolder, and in onBindViewHolder applies the box style either in full or when a
 * BoxPayload reports a change. BoxModel.changePayload builds that payload by comparing the old and
 * new box, so an update whose box is equal rebinds nothing.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import app.fenrania.view.inflateLayout
import app.ui.ext.applyBoxStyle
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import app.ui.R.layout as LayoutIds
import spacing.ActionItem
import spacing.Box
import spacing.BoxItem
import spacing.Listable

/**
 * Adapter for an item whose view only shows the style of its [Box].
 */
class BoxAdapter2 :
        DelegateAdapter<BoxAdapter2.BoxModel, BoxAdapter2.BoxHolder>(
                LayoutIds.box,
                { _: Int, data: Any -> data is BoxAdapter2.BoxModel }
        ) {

    override fun onBindViewHolder(holder: BoxHolder, data: BoxModel, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, data, position, payloads)

        // An empty payload list is handled as a full bind, so the style is applied without
        // checking anything.
        if (payloads.isEmpty()) {
            data.box.applyBoxStyle(holder.itemView)
        } else {
            // Payloads of other types are dropped by the safe cast, and if several BoxPayloads
            // arrive, each one with boxChanged set reapplies the same style.
            payloads
                .mapNotNull { it as? BoxPayload }
                .forEach { payload ->
                    if (payload.boxChanged) {
                        data.box.applyBoxStyle(holder.itemView)
                    }
                }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup): BoxHolder {
        val view = parent.inflateLayout(layoutId)
        return BoxHolder(view)
    }

    class BoxHolder(itemView: View) : DelegateViewHolder(itemView)

    // ActionItem members are delegated to box, so their behaviour follows whichever Box the model
    // holds.
    class BoxModel(
            override val listId: String,
            val box: Box
    ) : Listable, BoxItem, ActionItem by box {
        // Reports whether the box changed so that only the style is rebound.
        override fun changePayload(oldItem: Any): Any? {
            return if (oldItem is BoxModel) {
                BoxPayload(
                        boxChanged = oldItem.box != box
                )
            } else {
                null
            }
        }


        /**
         * Equality covers listId and box, the same two fields that hashCode folds in, so equal
         * models hash equally.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BoxModel) return false
            if (listId != other.listId) return false
            if (box != other.box) return false
            return true
        }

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
