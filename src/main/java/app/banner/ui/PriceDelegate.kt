/*
 * Renders a selectable price row in a delegate-based list and reports taps on it. PriceModel
 * carries the row data. When the list replaces an item, changePayload compares the old and new
 * models field by field into a PricePayload. onBindViewHolder then binds every view through
 * bindFull when no payloads arrive, or rebinds only the flagged views through bindPayloads. Every
 * bind also installs a click listener that pushes the bound model into the clicks flow that all
 * rows of this delegate share.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import app.flow.FlowFactory
import app.text.Clause
import app.ui.R
import app.ui.binding2.PriceBinding
import app.ui.ext.applyBoxStyle
import app.ui.ext.bindVisibleImage
import app.ui.ext.bindVisibleText
import app.fenrania.view.inflateLayout
import image.Image
import kotlinx.coroutines.flow.Flow
import spacing.ActionItem
import spacing.Box
import spacing.BoxItem
import spacing.Listable

/**
 * The lambda claims only PriceModel items for this delegate, and the layout passed here is what
 * onCreateViewHolder inflates.
 */
internal class PriceDelegate : DelegateAdapter<PriceDelegate.PriceModel, PriceDelegate.PriceViewHolder>(
    R.layout.price,
    { _, item -> item is PriceDelegate.PriceModel },
) {

    // Row data for one price item. ActionItem members are delegated to box, so the box supplies
    // that behaviour.
    class PriceModel(
        override val listId: String,
        override val parcel: Any?,
        val box: Box,
        val title: Clause,
        val badge: Clause?,
        val caption: Clause,
        val icon: Image?,
        val isSelected: Boolean,
    ) : BoxItem, ActionItem by box, Listable {

        /**
         * Returns null when the old item has another type; otherwise it sets one flag per visual
         * field. listId and parcel are not compared because no view shows them. Example: if only
         * title changes to a different Clause, only isTitleChanged is true and only the title view
         * is rebound.
         */
        override fun changePayload(oldItem: Any): Any? {
            if (oldItem !is PriceModel) return null

            return PricePayload(
                isBoxChanged = oldItem.box != box,
                isTitleChanged = oldItem.title != title,
                isBadgeChanged = oldItem.badge != badge,
                isCaptionChanged = oldItem.caption != caption,
                isSelectedChanged = oldItem.isSelected != isSelected,
                isIconChanged = oldItem.icon != icon,
            )
        }

        // region Object
        override fun equals(other: Any?): Boolean {
            // Compares all eight fields, parcel included, so models that differ only in parcel are
            // unequal even though changePayload would flag nothing for them.
            if (this === other) return true
            if (other !is PriceModel) return false

            if (listId != other.listId) return false
            if (parcel != other.parcel) return false
            if (box != other.box) return false
            if (title != other.title) return false
            if (badge != other.badge) return false
            if (caption != other.caption) return false
            if (icon != other.icon) return false
            if (isSelected != other.isSelected) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the same field order as equals, so equal models hash equally; a null nullable
            // field contributes 0 before the next multiply by 31.
            var result = listId.hashCode()
            result = 31 * result + (parcel?.hashCode() ?: 0)
            result = 31 * result + box.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + (badge?.hashCode() ?: 0)
            result = 31 * result + caption.hashCode()
            result = 31 * result + (icon?.hashCode() ?: 0)
            result = 31 * result + isSelected.hashCode()

            return result
        }

        override fun toString(): String =
            "Model(listId=$listId, parcel=$parcel, box=$box, title=$title, " +
            "badge=$badge, caption=$caption, icon=$icon, selected=$isSelected)"
        // endregion
    }

    // region Clicks
    private val _clicks = FlowFactory.flow<PriceModel>()

    // Emits the model of a clicked item.
    val clicks: Flow<PriceModel>
        get() = _clicks
    // endregion

    // region DelegateAdapter: BINDING
    override fun onBindViewHolder(
        holder: PriceViewHolder,
        item: PriceModel,
        position: Int,
        payloads: List<Any>,
    ) {
        super.onBindViewHolder(holder, item, position, payloads)

        // An empty payload list means a full rebind; a non-empty one carries the changePayload
        // results for this position.
        if (payloads.isEmpty()) bindFull(holder = holder, item = item)
        else bindPayloads(holder = holder, item = item, payloads = payloads)

        // The listener is replaced on every bind, partial ones included, so it always captures the
        // model that is currently bound rather than one from an earlier bind.
        holder.binding.root.setOnClickListener {
            // tryEmit keeps the click handler from suspending, and it emits the whole model so
            // collectors can read listId or parcel.
            _clicks.tryEmit(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): PriceViewHolder =
        PriceViewHolder(parent.inflateLayout(layoutId))

    private fun bindPayloads(
        holder: PriceViewHolder,
        item: PriceModel,
        payloads: List<Any>,
    ) {
        // Skips payloads of other types and applies several payloads for one row in turn. A field
        // that no payload flags keeps what its view already shows.
        payloads.filterIsInstance<PricePayload>().forEach { payload ->
            if (payload.isBoxChanged) item.box.applyBoxStyle(holder.itemView)
            if (payload.isTitleChanged) holder.binding.internalDelegatePriceTitle.bindVisibleText(item.title)
            if (payload.isCaptionChanged) holder.binding.internalDelegatePriceCaption.bindVisibleText(item.caption)
            if (payload.isBadgeChanged) holder.binding.internalDelegatePriceTitleBadge.bindVisibleText(item.badge)
            if (payload.isIconChanged) holder.binding.internalDelegatePriceIcon.bindVisibleImage(item.icon)
            if (payload.isSelectedChanged) bindSelected(holder, item.isSelected)
        }
    }

    // Binds every field regardless of what changed, for fresh or recycled holders whose views may
    // still show another item.
    private fun bindFull(holder: PriceViewHolder, item: PriceModel) {
        item.box.applyBoxStyle(holder.itemView)

        holder.binding.internalDelegatePriceTitle.bindVisibleText(item.title)
        holder.binding.internalDelegatePriceCaption.bindVisibleText(item.caption)
        holder.binding.internalDelegatePriceIcon.bindVisibleImage(item.icon)
        holder.binding.internalDelegatePriceTitleBadge.bindVisibleText(item.badge)

        bindSelected(holder, item.isSelected)
    }
    // endregion

    // region H: Helpers
    private fun bindSelected(
        holder: PriceViewHolder,
        isSelected: Boolean,
    ): Unit = holder.binding.root.setActivated(isSelected)
    // endregion

    // region Holder
    class PriceViewHolder(itemView: View) : DelegateViewHolder(itemView) {

        // Views are looked up once per holder and reused by every later bind.
        val binding: PriceBinding = PriceBinding.bind(itemView)
    }
    // endregion

    // region Payload
    private class PricePayload(
        val isBoxChanged: Boolean,
        val isTitleChanged: Boolean,
        val isBadgeChanged: Boolean,
        val isCaptionChanged: Boolean,
        val isSelectedChanged: Boolean,
        val isIconChanged: Boolean,
    ) {

        // region Object
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PricePayload) return false

            if (isBoxChanged != other.isBoxChanged) return false
            if (isTitleChanged != other.isTitleChanged) return false
            if (isBadgeChanged != other.isBadgeChanged) return false
            if (isCaptionChanged != other.isCaptionChanged) return false
            if (isSelectedChanged != other.isSelectedChanged) return false
            if (isIconChanged != other.isIconChanged) return false

            return true
        }

        override fun hashCode(): Int {
            // On the JVM a Boolean hashes to 1231 when true and 1237 when false. A payload with
            // all flags false therefore starts at 1237 and folds in each further flag as 31 *
            // result + 1237.
            var result = isBoxChanged.hashCode()
            result = 31 * result + isTitleChanged.hashCode()
            result = 31 * result + isBadgeChanged.hashCode()
            result = 31 * result + isCaptionChanged.hashCode()
            result = 31 * result + isSelectedChanged.hashCode()
            result = 31 * result + isIconChanged.hashCode()

            return result
        }

        override fun toString(): String =
            "Payload(boxChanged=$isBoxChanged, titleChanged=$isTitleChanged, " +
            "badgeChanged=$isBadgeChanged, captionChanged=$isCaptionChanged, " +
            "selectedChanged=$isSelectedChanged, iconChanged=$isIconChanged)"
        // endregion
    }
    // endregion
}
