/*
 * Shows banner rows in a delegate-based list: the adapter claims any item that is a Model,
 * inflates the banner layout and binds a title, an optional description, two optional images and a
 * box style. When the list diffs two Models, Model.changePayload records which fields differ in a
 * Payload. onBindViewHolder then rebinds only those views instead of the whole row. Row clicks go
 * into a single flow that all holders share, which callers collect through getClicks.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import app.flow.FlowFactory
import app.fenrania.view.inflateLayout
import app.text.Clause
import app.ui.binding2.ConstraintTextImageBinding
import app.ui.ext.bindVisibleImage
import app.ui.ext.bindVisibleText
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow as MutableFlow
import image.Image
import app.ui.R.layout as LayoutIds
import spacing.ActionItem
import app.ui.ext.applyBoxStyle
import spacing.Box
import spacing.BoxItem

class BannerDelegateAdapter : DelegateAdapter<BannerDelegateAdapter.Model, BannerDelegateAdapter.BannerViewHolder>(
    LayoutIds.banner_item,
    { _, data -> (data is Model) }
) {

    // One flow serves every row; getClicks hands it out only as a read-only Flow.
    private val clicks: MutableFlow<Model> = FlowFactory<Model>()
    fun getClicks(): Flow<Model> = clicks

    class BannerViewHolder(itemView: View) : DelegateViewHolder(itemView) {
        val binding = ConstraintTextImageBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup): BannerViewHolder {
        return BannerViewHolder(
            itemView = parent.inflateLayout(layoutId)
        )
    }

    override fun onBindViewHolder(holder: BannerViewHolder, data: Model, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, data, position, payloads)

        // An empty payload list means a full bind, for example on first display or when no change
        // payload was delivered. Otherwise only the flagged views are refreshed.
        if (payloads.isEmpty()) bindAll(holder, data) else bindPayloads(holder, data, payloads)

        // The listener is replaced on every bind, including partial ones, so a click always emits
        // the Model bound most recently. tryEmit does not suspend, so whether the click is
        // delivered depends on the flow's buffer and collectors.
        holder.binding.root.setOnClickListener { clicks.tryEmit(data) }
    }


    private fun bindAll(holder: BannerViewHolder, data: Model) {
        holder.binding.internalDelegateBannerTitle.bindVisibleText(data.title)
        holder.binding.internalDelegateBannerDescription.bindVisibleText(data.description)
        holder.binding.internalDelegateBannerImage.bindVisibleImage(data.image)
        holder.binding.internalDelegateBannerEndImage.bindVisibleImage(data.endImage)
        data.box.applyBoxStyle(holder.binding.root, true)
    }

    // Rebinds only the parts flagged in each payload.
    private fun bindPayloads(holder: BannerViewHolder, data: Model, payloads: List<Any>) {
        // Entries that are not Payload are skipped. When several payloads arrive, each one's flags
        // are applied in turn, so any field flagged in any of them is rebound.
        payloads.mapNotNull { it as? Payload }.forEach { payload ->
            if (payload.titleChanged) holder.binding.internalDelegateBannerTitle.bindVisibleText(data.title)
            if (payload.descriptionChanged) holder.binding.internalDelegateBannerDescription.bindVisibleText(data.description)
            if (payload.imageChanged) holder.binding.internalDelegateBannerImage.bindVisibleImage(data.image)
            if (payload.endImageChanged) holder.binding.internalDelegateBannerEndImage.bindVisibleImage(data.endImage)
            if (payload.boxChanged) data.box.applyBoxStyle(holder.binding.root, true)
        }
    }

    data class Model(
        override val listId: String,
        val image: Image?,
        val title: Clause,
        val description: Clause?,
        val endImage: Image?,
        val box: Box
    ) : BoxItem, ActionItem by box {

        /**
         * Returns null when the old item is not a Model. Otherwise it always returns a Payload,
         * even if every flag is false. For example, if only the title differs, the result is
         * titleChanged=true with every other flag false, and bindPayloads rebinds just the title
         * view.
         */
        override fun changePayload(oldItem: Any): Any? {
            val oldModel = (oldItem as? Model) ?: return null
            return Payload(
                imageChanged = oldModel.image != image,
                titleChanged = oldModel.title != title,
                descriptionChanged = oldModel.description != description,
                endImageChanged = oldModel.endImage != endImage,
                boxChanged = oldModel.box != box
            )
        }
    }

    // Private, so only this adapter builds and reads these flags.
    private data class Payload(
        val imageChanged: Boolean,
        val titleChanged: Boolean,
        val descriptionChanged: Boolean,
        val endImageChanged: Boolean,
        val boxChanged: Boolean,
    )

    companion object
}
