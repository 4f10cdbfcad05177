/*
 * Binds a Model that holds up to three BoxRowDelegate.Model slots into one tripleView, and sends
 * taps on any slot out through clicks. changePayload marks which slots differ from the old item. A
 * partial bind sets only those slots, and a full bind sets all three. After either kind of bind,
 * the empty state is shown when no slot is selected. The tap listener is set again on each bind.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import app.flow.FlowFactory
import app.ui.binding2.TripleItemBinding
import app.fenrania.view.inflateLayout
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import kotlinx.coroutines.flow.Flow
import app.ui.R.layout as LayoutIds
import spacing.ActionItem
import spacing.Box
import spacing.BoxItem

/**
 * @property clicks applies for all items of this Triple
 */
class TripleItemDelegate : DelegateAdapter<TripleItemDelegate.Model, TripleItemDelegate.TripleItemViewHolder>(
    LayoutIds.triple_item,
    { _, data -> data is TripleItemDelegate.Model }) {

    // The flow carries the inner row model that was tapped, not the triple Model. Outside code
    // reads it through clicks.
    private val mutableClicks = FlowFactory.create<BoxRowDelegate.Model>()
    val clicks: Flow<BoxRowDelegate.Model>
        get() = mutableClicks

    override fun onCreateViewHolder(parent: ViewGroup) = TripleItemViewHolder(parent.inflateLayout(layoutId))

    override fun onBindViewHolder(
        holder: TripleItemViewHolder,
        data: Model,
        position: Int,
        payloads: List<Any>,
    ) {
        super.onBindViewHolder(holder, data, position, payloads)

        if (payloads.isEmpty()) {
            bindFullItem(holder, data)
        } else {
            bindChangedItems(holder, data, payloads)
        }

        // The listener is replaced on each bind. It emits whatever row model tripleView passes to
        // it.
        holder.binding.tripleView.setItemClicksListener { mutableClicks.tryEmit(it) }
    }

    private fun bindChangedItems(viewHolder: TripleItemViewHolder, item: Model, payloads: List<Any>) {
        // updateEmptyVisibility runs once for each Payload, even when none of that Payload's flags
        // are set.
        payloads.filterIsInstance<Payload>().forEach { payload ->
            if (payload.firstChanged) {
                viewHolder.binding.tripleView.setFirstItem(item.first)
            }
            if (payload.secondChanged) {
                viewHolder.binding.tripleView.setSecondItem(item.second)
            }
            if (payload.thirdChanged) {
                viewHolder.binding.tripleView.setThirdItem(item.third)
            }

            // Full binds call this from bindFullItem instead; nothing in this class hides the
            // empty state once a slot becomes selected.
            updateEmptyVisibility(item, viewHolder)
        }
    }

    private fun bindFullItem(viewHolder: TripleItemViewHolder, item: Model) {
        viewHolder.binding.tripleView.setFirstItem(item.first)
        viewHolder.binding.tripleView.setSecondItem(item.second)
        viewHolder.binding.tripleView.setThirdItem(item.third)
        updateEmptyVisibility(item, viewHolder)
    }

    // A null slot counts as not selected. For example, first.selected = false with second and
    // third null gives anySelected = false, so showEmptyState runs. If any slot is selected, this
    // method leaves the view as it is.
    private fun updateEmptyVisibility(item: Model, viewHolder: TripleItemViewHolder) {
        val anySelected = listOf(
            item.first,
            item.second,
            item.third,
        ).any { it?.selected == true }

        if (!anySelected) {
            viewHolder.binding.tripleView.showEmptyState()
        }
    }

    class TripleItemViewHolder(itemView: View) : DelegateViewHolder(itemView) {
        val binding = TripleItemBinding.bind(itemView)
    }

    // The box-related members are forwarded to [box].
    data class Model(
        override val listId: String,
        private val box: Box,
        val first: BoxRowDelegate.Model?,
        val second: BoxRowDelegate.Model?,
        val third: BoxRowDelegate.Model?,
    ) : BoxItem, ActionItem by box {

        /**
         * Slots are compared with data class equality, so a change to any field of an inner model
         * flips that slot's flag. For example, the same row with only selected changed counts as
         * changed. Two null slots are equal. listId and box are not compared.
         */
        override fun changePayload(oldItem: Any): Any? {
            val old = oldItem as? Model ?: return null
            return Payload(
                firstChanged = old.first != first,
                secondChanged = old.second != second,
                thirdChanged = old.third != third,
            )
        }
    }

    // Payload is private, so only changePayload creates it and only bindChangedItems reads it.
    private data class Payload(
        val firstChanged: Boolean,
        val secondChanged: Boolean,
        val thirdChanged: Boolean,
    )
}
