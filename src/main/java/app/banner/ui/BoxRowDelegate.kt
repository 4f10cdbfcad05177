/*
 * Turns a Model into a row showing a title, a description, two icons, box styling and a selected
 * state, and passes row taps to listeners as a flow. During a list update, Model.changePayload
 * compares the old and new items field by field and returns a Payload. onBindViewHolder then
 * rebinds only the views that the Payload flags. A bind with no payloads sets every view. The
 * click listener is set again on each bind, so a tap emits the model from the latest bind.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import app.flow.FlowFactory
import app.text.Clause
import app.ui.binding2.BoxRowBinding
import app.ui.ext.applyBoxStyle
import app.ui.ext.bindVisibleImage
import app.ui.ext.bindVisibleText
import app.fenrania.view.inflateLayout
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import kotlinx.coroutines.flow.Flow
import image.Image
import app.ui.R.layout as LayoutIds
import spacing.ActionItem
import spacing.Box
import spacing.BoxItem
import spacing.Listable

/**
 * @see BoxRowBinding
 */
class BoxRowDelegate : DelegateAdapter<BoxRowDelegate.Model, BoxRowDelegate.BoxRowViewHolder>(
    LayoutIds.box_row,
    { _, data -> data is BoxRowDelegate.Model }) {

    // Only row taps write to this flow, through tryEmit. Outside code reads it through clicks and
    // cannot emit to it.
    private val clickFlow = FlowFactory.create<Model>()
    val clicks: Flow<Model>
        get() = clickFlow

    override fun onCreateViewHolder(parent: ViewGroup) = BoxRowViewHolder(parent.inflateLayout(layoutId))

    override fun onBindViewHolder(
        holder: BoxRowViewHolder,
        data: Model,
        position: Int,
        payloads: List<Any>,
    ) {
        super.onBindViewHolder(holder, data, position, payloads)

        // An empty payload list gets a full bind. Any payloads get the partial path, which leaves
        // unflagged views unchanged.
        if (payloads.isEmpty()) {
            bindFullItem(holder, data)
        } else {
            bindChangedItems(holder, data, payloads)
        }

        // This listener replaces the one from the last bind. Without that, a recycled holder would
        // still emit the model it showed before.
        holder.binding.root.setOnClickListener {
            clickFlow.tryEmit(data)
        }
    }

    private fun bindChangedItems(viewHolder: BoxRowViewHolder, item: Model, payloads: List<Any>) {
        // The list may hold several payloads, and any that are not Payload are skipped. Each flag
        // rebinds its own view from the new item. For example, if only the title changes from "A"
        // to "B", only titleChanged is true, so only the title view is rebound.
        payloads.filterIsInstance<Payload>().forEach { payload ->
            if (payload.titleChanged) {
                viewHolder.binding.internalDelegateRowTitle.bindVisibleText(item.title)
            }
            if (payload.descriptionChanged) {
                viewHolder.binding.internalDelegateRowDescription.bindVisibleText(item.description)
            }
            if (payload.startIconChanged) {
                viewHolder.binding.internalDelegateRowStartIcon.bindVisibleImage(item.startIcon)
            }
            if (payload.endIconChanged) {
                viewHolder.binding.internalDelegateRowEndIcon.bindVisibleImage(item.endIcon)
            }
            if (payload.boxChanged) {
                item.box.applyBoxStyle(viewHolder.itemView, true)
            }
            if (payload.selectedChanged) {
                viewHolder.itemView.isSelected = item.selected
            }
        }
    }

    private fun bindFullItem(viewHolder: BoxRowViewHolder, item: Model) {
        item.box.applyBoxStyle(viewHolder.itemView, true)
        viewHolder.binding.internalDelegateRowTitle.bindVisibleText(item.title)
        viewHolder.binding.internalDelegateRowDescription.bindVisibleText(item.description)
        viewHolder.binding.internalDelegateRowStartIcon.bindVisibleImage(item.startIcon)
        viewHolder.binding.internalDelegateRowEndIcon.bindVisibleImage(item.endIcon)
        viewHolder.itemView.isSelected = item.selected
    }

    class BoxRowViewHolder(itemView: View) : DelegateViewHolder(itemView) {
        val binding = BoxRowBinding.bind(itemView)
    }

    /**
     * @param parcel optional custom data
     */
    // The box-related members are forwarded to [box].
    data class Model(
        override val listId: String,
        override val parcel: Any? = null,
        val title: Clause,
        val description: Clause? = null,
        val startIcon: Image? = null,
        val endIcon: Image? = null,
        val selected: Boolean = false,
        val box: Box = Box(),
    ) : BoxItem, ActionItem by box, Listable {

        /**
         * This returns null when the old item is not a Model. Otherwise it returns one flag for
         * each field that is bound. listId and parcel are not compared, so a change to either of
         * them alone gives a Payload with every flag false.
         */
        override fun changePayload(oldItem: Any): Any? {
            val old = oldItem as? Model ?: return null
            return Payload(
                titleChanged = old.title != title,
                descriptionChanged = old.description != description,
                startIconChanged = old.startIcon != startIcon,
                endIconChanged = old.endIcon != endIcon,
                boxChanged = old.box != box,
                selectedChanged = old.selected != selected,
            )
        }
    }

    // Payload is private, so changePayload is the only place that makes one and bindChangedItems
    // the only place that reads one.
    private data class Payload(
        val titleChanged: Boolean,
        val descriptionChanged: Boolean,
        val startIconChanged: Boolean,
        val endIconChanged: Boolean,
        val boxChanged: Boolean,
        val selectedChanged: Boolean,
    )
}
