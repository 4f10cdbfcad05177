/*
 * Shows a list of ListItems as a nested RecyclerView inside one row of an outer list, with a
 * linear, flex or grid arrangement chosen by Model.layoutType. onCreateViewHolder builds the inner
 * RecyclerView in code and attaches a MultiTypeAdapter built from the delegates given to this
 * adapter. Each bind applies the box style, switches the layout manager and its decorations
 * through the ViewHolder, and pushes the child items into the inner adapter. A partial bind
 * reapplies only the box and layout when their Payload flags are set, but it always refreshes the
 * child items.
 */
package app.banner.ui

import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import adapter.ListItem
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import recycler.decoration.GroupItemDecoration
import app.ui.R.drawable as Drawables
import spacing.ActionItem
import app.ui.ext.applyBoxStyle
import spacing.Box
import spacing.BoxItem
import app.ui.R.id as ViewIds

/**
 * The fixed value 1000 fills the slot where FontItemAdapter passes a layout id, because the view
 * here is built in code rather than inflated.
 */
class NestedListAdapter(
    private val delegates: List<DelegateAdapter<out ListItem, out DelegateViewHolder>>,
) : DelegateAdapter<NestedListAdapter.Model, NestedListAdapter.ViewHolder>(
    1000,
    { _, item -> item is Model },
) {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // clipToPadding = false lets children draw into the padding that applyBoxStyle may set.
        // WRAP_CONTENT height lets the outer row grow to fit its children.
        val recyclerView = RecyclerView(parent.context).apply {
            id = ViewIds.NESTED_LIST
            clipToPadding = false
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }

        val viewHolder = ViewHolder(recyclerView)

        // Each inner list gets its own MultiTypeAdapter, but the same delegate instances are
        // shared by every holder this adapter creates.
        recyclerView.adapter = MultiTypeAdapter(*delegates.toTypedArray())

        return viewHolder
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        data: Model,
        position: Int,
        payloads: List<Any>,
    ) {
        super.onBindViewHolder(holder, data, position, payloads)
        if (payloads.isEmpty()) {
            bindFull(holder, data)
        } else {
            applyPayloads(holder, data, payloads)
        }
    }

    private fun bindFull(holder: ViewHolder, item: Model) {
        item.box.applyBoxStyle(holder.itemView)
        applyLayoutType(holder, item.layoutType)
        updateAdapter(holder, item.items)
    }

    private fun applyPayloads(
        holder: ViewHolder,
        item: Model,
        payloads: List<Any>,
    ) {
        payloads.filterIsInstance<Payload>().forEach { payload ->
            if (payload.boxChanged) {
                item.box.applyBoxStyle(holder.itemView)
            }
            if (payload.layoutTypeChanged) {
                applyLayoutType(holder, item.layoutType)
            }
            // Model.items is not compared in changePayload, so the child list is pushed on every
            // payload to keep it current. With several payloads this runs once per payload.
            updateAdapter(holder, item.items)
        }
    }

    private fun applyLayoutType(
        holder: ViewHolder,
        layoutType: Model.LayoutType,
    ) {
        when (layoutType) {
            Model.LayoutType.LINEAR -> holder.useLinearLayout()
            Model.LayoutType.FLEX -> holder.useFlexLayout()
            Model.LayoutType.GRID -> holder.useGridLayout()
        }
    }

    private fun updateAdapter(
        holder: ViewHolder,
        items: List<ListItem>,
    ) {
        (holder.recyclerView.adapter as? MultiTypeAdapter)?.updateItems(items)
    }

    // Each holder owns its own layout managers and decorations. This matters because a
    // LayoutManager instance can be attached to only one RecyclerView at a time.
    class ViewHolder(itemView: RecyclerView) : DelegateViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView
        private val spacingDecoration = GroupItemDecoration()
        private val flexDivider: RecyclerView.ItemDecoration =
            FlexboxItemDecoration(itemView.context).apply {
                setOrientation(FlexboxItemDecoration.BOTH)
                setDrawable(ContextCompat.getDrawable(itemView.context, Drawables.DIVIDER))
            }

        private val flexLayoutManager = FlexboxLayoutManager(itemView.context, FlexDirection.ROW)

        private val linearLayoutManager =
            LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)

        private val gridLayoutManager = GridLayoutManager(itemView.context, 2)

        /**
         * The identity check stops the divider from being added again when the layout type is
         * unchanged. On the first call layoutManager is null, so the switch always happens.
         */
        fun useFlexLayout() {
            if (recyclerView.layoutManager != flexLayoutManager) {
                recyclerView.layoutManager = flexLayoutManager
                recyclerView.removeItemDecoration(spacingDecoration)
                recyclerView.addItemDecoration(flexDivider)
            }
        }

        /**
         * Grid mode uses a fixed span count of 2 and the same spacing decoration as linear mode.
         * The flex divider is removed so the two never stack.
         */
        fun useGridLayout() {
            if (recyclerView.layoutManager != gridLayoutManager) {
                recyclerView.layoutManager = gridLayoutManager
                recyclerView.removeItemDecoration(flexDivider)
                recyclerView.addItemDecoration(spacingDecoration)
            }
        }

        /**
         * Linear mode scrolls horizontally. Removing flexDivider when it was never added has no
         * effect, so the switch is safe from any earlier mode.
         */
        fun useLinearLayout() {
            if (recyclerView.layoutManager != linearLayoutManager) {
                recyclerView.layoutManager = linearLayoutManager
                recyclerView.removeItemDecoration(flexDivider)
                recyclerView.addItemDecoration(spacingDecoration)
            }
        }
    }

    private data class Payload(
        val boxChanged: Boolean,
        val layoutTypeChanged: Boolean,
    )

    data class Model(
        override val listId: String,
        val items: List<ListItem>,
        val layoutType: LayoutType = LayoutType.LINEAR,
        val box: Box = Box(),
    ) : BoxItem, ActionItem by box {
        /**
         * Only box and layoutType are compared. Changes to items reach the inner list through the
         * unconditional updateAdapter call in applyPayloads.
         */
        override fun changePayload(oldItem: Any): Any? {
            return if (oldItem is Model) {
                Payload(
                    boxChanged = oldItem.box != box,
                    layoutTypeChanged = oldItem.layoutType != layoutType,
                )
            } else {
                null
            }
        }
        enum class LayoutType {
            LINEAR,
            FLEX,
            GRID,
        }
    }

    companion object
}
