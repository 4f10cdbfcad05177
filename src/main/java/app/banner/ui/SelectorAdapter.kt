/*
 * Renders a list row with an optional start label, an optional horizontal strip of action items
 * and an optional horizontal strip of main items, all styled by a Box. Each view holder owns two
 * MultiTypeAdapters built from the delegate lists given to the outer adapter, so the nested rows
 * are drawn by those delegates. Model.changePayload compares an old model field by field and
 * yields a Payload of change flags. onBindViewHolder then rebinds everything when no payloads
 * arrive, and only the flagged parts otherwise. The inner adapters are attached when the row
 * enters the window and detached when it leaves.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import binding.SelectorBinding
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import adapter.ListItem
import app.ui.ext.applyBoxStyle
import app.ui.ext.bindVisibleText
import app.ui.setupRecycler
import res.R
import spacing.ActionItem
import spacing.Box
import spacing.Listable
import app.text.Clause
import app.fenrania.view.inflateLayout

/**
 * The same two delegate lists are handed to every holder this adapter creates, and each holder
 * wraps them in fresh MultiTypeAdapter instances.
 */
class SelectorAdapter(
    private val actionsDelegates: List<DelegateAdapter<*, *>>,
    private val mainItemsDelegates: List<DelegateAdapter<*, *>>
) : DelegateAdapter<SelectorAdapter.Model, SelectorAdapter.SelectorViewHolder>(
    R.layout.item_selector,
    SelectorModelMatcher
) {

    /**
     * Model implements ActionItem by delegating to box, so those members come from the Box passed
     * in (a default Box when none is given).
     */
    class Model(
        override val listId: String,
        override val parcel: Any? = null,
        private val startLabel: Clause? = null,
        private val actions: Actions? = null,
        private val mainItems: MainItems? = null,
        private val box: Box = Box()
    ) : ListItem,
        Listable,
        ActionItem by box {

        data class Actions(val items: List<ListItem>)

        data class MainItems(val items: List<ListItem>)

        /**
         * Returns null when the old item is not a Model; otherwise it always returns a Payload,
         * even when all flags are false. For example, if only startLabel differs, the result is
         * Payload(true, false, false, false), and applyPayloads rebinds just the label.
         */
        override fun changePayload(oldItem: Any): Any? {
            if (oldItem !is Model) return null
            return Payload(
                startLabelChanged = oldItem.startLabel != startLabel,
                actionsChanged = oldItem.actions != actions,
                mainItemsChanged = oldItem.mainItems != mainItems,
                boxChanged = oldItem.box != box
            )
        }

        fun getStartLabel(): Clause? = startLabel

        fun getActions(): Actions? = actions

        fun getMainItems(): MainItems? = mainItems

        fun getBox(): Box = box

        /**
         * Equality covers all six constructor values, while changePayload looks at only four of
         * them, so a change in listId or parcel alone yields a Payload with every flag false.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Model) return false
            if (listId != other.listId) return false
            if (parcel != other.parcel) return false
            if (startLabel != other.startLabel) return false
            if (actions != other.actions) return false
            if (mainItems != other.mainItems) return false
            if (box != other.box) return false

            return true
        }

        /**
         * Uses the same six values as equals, counting nulls as 0, so equal models always hash
         * alike.
         */
        override fun hashCode(): Int {
            var result = listId.hashCode()
            result = 31 * result + (parcel?.hashCode() ?: 0)
            result = 31 * result + (startLabel?.hashCode() ?: 0)
            result = 31 * result + (actions?.hashCode() ?: 0)
            result = 31 * result + (mainItems?.hashCode() ?: 0)
            result = 31 * result + box.hashCode()
            return result
        }

        override fun toString(): String =
            "Model(" +
                    "listId=$listId, " +
                    "parcel=$parcel, " +
                    "startLabel=$startLabel, " +
                    "actions=$actions, " +
                    "mainItems=$mainItems, " +
                    "box=$box" +
                    ")"
    }

    data class Payload(
        val startLabelChanged: Boolean,
        val actionsChanged: Boolean,
        val mainItemsChanged: Boolean,
        val boxChanged: Boolean
    )

    class SelectorViewHolder(
        itemView: View,
        actionsDelegates: List<DelegateAdapter<*, *>>,
        mainItemsDelegates: List<DelegateAdapter<*, *>>
    ) : DelegateViewHolder(itemView) {

        val binding = SelectorBinding.bind(itemView)

        private val actionsAdapter: MultiTypeAdapter =
            MultiTypeAdapter(*actionsDelegates.toTypedArray())

        private val mainItemsAdapter: MultiTypeAdapter =
            MultiTypeAdapter(*mainItemsDelegates.toTypedArray())

        /**
         * Both inner lists scroll horizontally, each with its own LinearLayoutManager.
         */
        init {
            binding.internalDelegateListSelectorActions.setupRecycler(
                adapter = actionsAdapter,
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            )

            binding.internalDelegateListSelectorMainItems.setupRecycler(
                adapter = mainItemsAdapter,
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            )
        }

        /**
         * Restores the adapters that detachAdapters cleared; the MultiTypeAdapter fields live as
         * long as the holder, so items submitted earlier are still in them.
         */
        fun attachAdapters() {
            binding.internalDelegateListSelectorActions.adapter = actionsAdapter
            binding.internalDelegateListSelectorMainItems.adapter = mainItemsAdapter
        }

        /**
         * Only the RecyclerViews' adapter references are cleared; the adapters and their items
         * stay in the holder for the next attach.
         */
        fun detachAdapters() {
            binding.internalDelegateListSelectorActions.adapter = null
            binding.internalDelegateListSelectorMainItems.adapter = null
        }

        fun submitActions(items: List<ListItem>) {
            actionsAdapter.updateItems(items)
        }

        fun submitMainItems(items: List<ListItem>) {
            mainItemsAdapter.updateItems(items)
        }
    }

    /**
     * A full bind applies the box style, the label, and then both item strips.
     */
    private fun bindAll(holder: SelectorViewHolder, data: Model) {
        data.getBox().applyBoxStyle(holder.itemView)
        holder.binding.internalDelegateSelectorStartLabel.bindVisibleText(data.getStartLabel())

        bindActions(holder, data.getActions())
        bindMainItems(holder, data.getMainItems())
    }

    // Rebinds only the parts that each payload marks as changed.
    private fun applyPayloads(holder: SelectorViewHolder, data: Model, payloads: List<Any>) {
        // Payloads of any other type are ignored. Several Payloads are applied in order, so a part
        // flagged in two of them is rebound twice.
        payloads.filterIsInstance<Payload>().forEach {
            if (it.startLabelChanged) {
                holder.binding.internalDelegateSelectorStartLabel.bindVisibleText(data.getStartLabel())
            }
            if (it.actionsChanged) {
                bindActions(holder, data.getActions())
            }
            if (it.mainItemsChanged) {
                bindMainItems(holder, data.getMainItems())
            }
            if (it.boxChanged) {
                data.getBox().applyBoxStyle(holder.itemView)
            }
        }
    }

    private fun bindActions(holder: SelectorViewHolder, actions: Model.Actions?) {
        // A null Actions hides the strip but leaves the previous items in its adapter, while a
        // non-null Actions with an empty list shows the strip and submits that empty list.
        holder.binding.internalDelegateListSelectorActions.isGone = actions == null
        actions?.items?.let(holder::submitActions)
    }

    private fun bindMainItems(holder: SelectorViewHolder, mainItems: Model.MainItems?) {
        holder.binding.internalDelegateListSelectorMainItems.isGone = mainItems == null
        mainItems?.items?.let(holder::submitMainItems)
    }

    override fun onBindViewHolder(
        holder: SelectorViewHolder,
        data: Model,
        position: Int,
        payloads: List<Any>
    ) {
        // The base class bind runs first, before this row's own binding.
        super.onBindViewHolder(holder, data, position, payloads)

        when {
            // An empty payload list means a full bind, so every part of the row is refreshed from
            // data.
            payloads.isEmpty() -> bindAll(holder, data)
            else -> applyPayloads(holder, data, payloads)
        }
    }

    /**
     * The view is inflated from the same layout resource passed to the base constructor, and the
     * holder builds its own inner adapters around the shared delegates.
     */
    override fun onCreateViewHolder(parent: ViewGroup): SelectorViewHolder {
        val selectorViewHolder = SelectorViewHolder(
            itemView = parent.inflateLayout(R.layout.item_selector),
            actionsDelegates = actionsDelegates,
            mainItemsDelegates = mainItemsDelegates
        )
        return selectorViewHolder
    }

    /**
     * The holder's adapters are reattached each time the row appears, including after a detach.
     */
    override fun onViewAttachedToWindow(holder: SelectorViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.attachAdapters()
    }

    /**
     * The base class handles the detach first, then the inner RecyclerViews lose their adapters
     * until the next attach.
     */
    override fun onViewDetachedFromWindow(holder: SelectorViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.detachAdapters()
    }
}
