/*
 * Renders list items whose single image shows an item state and color, applies a box style to the
 * row, and publishes clicks as a flow. Each bind either restyles fully or, when diff payloads
 * arrive, restyles only the parts that Model.changePayload flagged. applyStyle picks one of three
 * layered images by ItemState. The box style is applied to the root view, separately from the
 * image.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import app.flow.createEventFlow
import app.ui.binding2.ImageOnlyBinding
import app.ui.ext.applyBoxStyle
import app.ui.ext.bindVisibleImage
import app.fenrania.view.inflateLayout
import image.Image.LayeredImage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import app.ui.R.layout as LayoutIds
import app.ui.R.drawable as Drawables
import spacing.ActionItem
import spacing.Box
import spacing.BoxColor
import spacing.BoxItem
import spacing.Listable
import app.ui.R.attr as IconRes

class TrackListAdapter : DelegateAdapter<TrackListAdapter.Model, TrackListAdapter.ViewHolder>(
    LayoutIds.image_only_item,
    { _, item -> item is TrackListAdapter.Model }
) {
    class ViewHolder(itemView: View) : DelegateViewHolder(itemView) {
        val binding = ImageOnlyBinding.bind(itemView)
    }

    data class Model(
        override val listId: String,
        override val parcel: Any?,
        val state: ItemState,
        val color: BoxColor,
        val box: Box,
    ) : Listable, BoxItem, ActionItem by box {

        /**
         * Diff hook that reports which fields differ from the previous item, and returns null when
         * the old item is not a Model. For example, a change of color only gives Payload(false,
         * true, false), which rebuilds the image but leaves the box style untouched.
         */
        override fun changePayload(oldItem: Any): Any? {
            val old = oldItem as? Model ?: return null
            return Payload(
                stateChanged = old.state != state,
                colorAttrChanged = old.color != color,
                boxChanged = old.box != box,
            )
        }

    }

    enum class ItemState {
        DEFAULT, ENABLED, DISABLED
    }

    companion object {}

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent.inflateLayout(layoutId))
    }

    // Click events from all bound rows. tryEmit does not suspend, and its Boolean result is
    // ignored.
    private val itemClicks: MutableSharedFlow<Model> = createEventFlow()
    val item_clicks: Flow<Model>
        get() = itemClicks

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: Model,
        position: Int,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, item, position, payloads)
        // An empty payload list means a fresh or full rebind, so every style is applied; otherwise
        // only the flagged parts are.
        if (payloads.isEmpty()) {
            bindFull(holder, item)
        } else {
            applyPayloads(holder, item, payloads)
        }
        // Set again on both paths so the lambda captures the current item rather than one from an
        // earlier bind.
        holder.binding.root.setOnClickListener { itemClicks.tryEmit(item) }
    }

    private fun applyPayloads(
        holder: ViewHolder,
        item: Model,
        payloads: List<Any>
    ) {
        // Several payloads can be merged into one bind and each is applied in turn. Entries that
        // are not Payload are skipped, so such a bind only resets the click listener.
        payloads.filterIsInstance<Payload>().forEach { payload ->
            if (payload.boxChanged) {
                item.box.applyBoxStyle(holder.binding.root)
            }
            // Color and state both feed the image built in applyStyle, so either flag rebuilds it.
            if (payload.colorAttrChanged || payload.stateChanged) {
                applyStyle(holder, item)
            }
        }
    }

    private fun bindFull(
        holder: ViewHolder,
        item: Model
    ) {
        item.box.applyBoxStyle(holder.binding.root)
        applyStyle(holder, item)
    }

    private fun applyStyle(
        holder: ViewHolder,
        item: Model
    ) {
        // DEFAULT draws a plain 36 by 4 bar in the item color. ENABLED draws a bordered image with
        // theme-attribute colors, border and padding of 2. DISABLED draws the 36 by 4 bar with a
        // tinted disabled icon, padded 20 from the left.
        holder.binding.image.bindVisibleImage(
            when (item.state) {
                ItemState.DEFAULT -> LayeredImage.Factory.createSimple(
                    background = item.color,
                    width = 36f,
                    height = 4f,
                )
                ItemState.ENABLED -> LayeredImage.Factory.createBordered(
                    background = item.color,
                    outerColorAttr = BoxColor.ColorAttr(IconRes.enabledOuterColor),
                    innerColorAttr = BoxColor.ColorAttr(IconRes.enabledInnerColor),
                    borderColorAttr = BoxColor.ColorAttr(IconRes.enabledBorderColor),
                    borderWidth = 2f,
                    padding = 2f,
                    imageViewWidth = 36f,
                )
                ItemState.DISABLED -> LayeredImage.Factory.createSimple(
                    image = Drawables.disabledIcon,
                    tintColorAttr = BoxColor.ColorAttr(IconRes.disabledIconTint),
                    background = item.color,
                    paddingLeft = 20f,
                    width = 36f,
                    height = 4f,
                )
            }
        )
    }

    private data class Payload(
        val stateChanged: Boolean,
        val colorAttrChanged: Boolean,
        val boxChanged: Boolean,
    )
}
