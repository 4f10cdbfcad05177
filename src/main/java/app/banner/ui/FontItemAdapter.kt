/*
 * Shows font choices as items that share a RecyclerView's width evenly, and publishes the bound
 * Model on events each time an item is tapped. Binding takes one of two paths: a full bind when
 * payloads are empty, or a partial bind driven by the Payload flags that Model.changePayload
 * builds from the old and new model. Both paths use applyColors, which sets the background, the
 * visibility of internalDelegateFontImage and the text colours from ItemState. fontResId maps each
 * FontFamily to a bundled font resource for the title's typeface.
 */
package app.banner.ui

import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.flow.FlowFactory
import app.text.Clause
import app.ui.binding2.FontItemBinding
import app.ui.ext.applyBoxStyle
import app.ui.ext.bindVisibleText
import app.ui.ext.dp
import app.ui.ext.resolveColorAttr
import app.fenrania.view.inflateLayout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow as MutableFlow
import kotlin.math.floor
import app.ui.R.drawable as Drawables
import app.ui.R.layout as LayoutIds
import spacing.ActionItem
import spacing.Box
import spacing.BoxItem
import spacing.Listable
import app.ui.R.font as FontRes
import app.ui.R.attr as IconRes

class FontItemAdapter : DelegateAdapter<FontItemAdapter.Model, FontItemAdapter.ViewHolder>(
    LayoutIds.font_item,
    { _, item -> item is Model },
) {

    // Backing flow for events. It is created by FlowFactory, so its buffering decides whether
    // tryEmit keeps or drops a click that no collector is ready for.
    private val mutableEvents: MutableFlow<Model> = FlowFactory.create<Model>()

    // Read-only view of mutableEvents, so collectors cannot emit.
    val events: Flow<Model> get() = mutableEvents

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = parent.inflateLayout(layoutId)
        // The cast assumes the adapter is only used directly inside a RecyclerView; its
        // measuredWidth and adapter item count drive the width below.
        val recyclerView = parent as RecyclerView
        // Splits the list's width evenly between all items, leaving an 8dp gap between neighbours.
        view.layoutParams.width = floor((recyclerView.measuredWidth.toDouble() / (recyclerView.adapter?.itemCount ?: 0).toDouble()) - ((recyclerView.adapter?.itemCount ?: 0) - 1) * 8.dp / (recyclerView.adapter?.itemCount ?: 0).toDouble()).toInt()
        return ViewHolder(view)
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
        // The listener is replaced on every bind, including partial binds, so a tap emits the
        // Model from the latest bind rather than a stale one.
        holder.binding.root.setOnClickListener {
            mutableEvents.tryEmit(data)
        }
    }

    // A full bind sets every visual property, and applyColors also sets the image visibility, so a
    // recycled holder keeps nothing from its previous item.
    private fun bindFull(holder: ViewHolder, item: Model) {
        item.box.applyBoxStyle(holder.binding.root)
        holder.binding.title.typeface = ResourcesCompat.getFont(
            holder.itemView.context,
            fontResId(item.fontFamily),
        )
        applyColors(holder, item)
        holder.binding.internalDelegateFontDescription.bindVisibleText(item.description)
    }

    private fun applyPayloads(
        holder: ViewHolder,
        item: Model,
        payloads: List<Any>,
    ) {
        // Each Payload is applied in turn. A Payload whose flags are all false changes nothing,
        // and fields without a flag are not rebound here.
        payloads.filterIsInstance<Payload>().forEach { payload ->
            if (payload.boxChanged) {
                item.box.applyBoxStyle(holder.binding.root)
            }
            if (payload.stateChanged) {
                // applyColors on the next line sets the same visibility from the same state.
                holder.binding.internalDelegateFontImage.isVisible = item.state == ItemState.ENABLED
                applyColors(holder, item)
            }
            if (payload.fontFamilyChanged) {
                holder.binding.title.typeface = ResourcesCompat.getFont(
                    holder.itemView.context,
                    fontResId(item.fontFamily),
                )
            }
            if (payload.descriptionChanged) {
                holder.binding.internalDelegateFontDescription.bindVisibleText(item.description)
            }
        }
    }

    // Text colours are set after the when for DEFAULT and ENABLED. DISABLED sets its own disabled
    // colours and returns early, so the shared COLOR_TEXT lines below do not overwrite them.
    private fun applyColors(holder: ViewHolder, item: Model) {
        val context = holder.itemView.context
        when (item.state) {
            ItemState.DEFAULT -> {
                holder.itemView.setBackgroundResource(Drawables.DEFAULT_BACKGROUND)
                holder.binding.internalDelegateFontImage.isVisible = false
            }

            ItemState.ENABLED -> {
                holder.itemView.setBackgroundColor(
                    context.resolveColorAttr(IconRes.COLOR_BACKGROUND_ENABLED),
                )
                holder.binding.internalDelegateFontImage.isVisible = true
            }

            ItemState.DISABLED -> {
                holder.itemView.setBackgroundResource(Drawables.DISABLED_BACKGROUND)
                holder.binding.internalDelegateFontImage.isVisible = false
                holder.binding.title.setTextColor(context.resolveColorAttr(IconRes.COLOR_TEXT_DISABLED))
                holder.binding.internalDelegateFontDescription.setTextColor(context.resolveColorAttr(IconRes.COLOR_TEXT_DISABLED))
                return
            }
        }
        holder.binding.title.setTextColor(context.resolveColorAttr(IconRes.COLOR_TEXT))
        holder.binding.internalDelegateFontDescription.setTextColor(context.resolveColorAttr(IconRes.COLOR_TEXT))
    }

    // Exhaustive over FontFamily, so a new family fails to compile until it gets a font resource
    // here.
    private fun fontResId(fontFamily: FontFamily): Int = when (fontFamily) {
        FontFamily.INTER -> FontRes.inter
        FontFamily.LORA -> FontRes.lora
        FontFamily.MANROPE -> FontRes.manrope
    }

    class ViewHolder(itemView: View) : DelegateViewHolder(itemView) {
        val binding = FontItemBinding.bind(itemView)
    }

    enum class ItemState {
        DEFAULT,
        ENABLED,
        DISABLED,
    }

    enum class FontFamily {
        INTER,
        LORA,
        MANROPE,
    }

    // One flag per bindable field, each true when that field differs between the old and new
    // Model.
    private data class Payload(
        val stateChanged: Boolean,
        val boxChanged: Boolean,
        val fontFamilyChanged: Boolean,
        val descriptionChanged: Boolean,
    )

    data class Model(
        override val listId: String,
        override val parcel: Any? = null,
        val state: ItemState,
        val description: Clause,
        val fontFamily: FontFamily,
        val box: Box = Box(),
    ) : BoxItem, ActionItem by box, Listable {

        /**
         * Returns a Payload for any old Model, even when no field differs, and null for any other
         * type of old item.
         */
        override fun changePayload(oldItem: Any): Any? {
            return if (oldItem is Model) {
                Payload(
                    stateChanged = oldItem.state != state,
                    boxChanged = oldItem.box != box,
                    fontFamilyChanged = oldItem.fontFamily != fontFamily,
                    descriptionChanged = oldItem.description != description,
                )
            } else {
                null
            }
        }
    }
}
