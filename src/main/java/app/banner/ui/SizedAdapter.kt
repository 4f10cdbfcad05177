/*
 * A list adapter that shows card items in one of two sizes and reports clicks on them. When an
 * item is bound, `SizedModel.changePayload` compares the old and new models and returns a
 * `Payload` of per-field change flags. `onBindViewHolder` then either rebinds the whole card or
 * applies only the flagged parts. After either path it attaches fresh click listeners that send
 * the current model into three shared flows, which every holder of this adapter writes to.
 */
package app.banner.ui

import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.fenrania.mobile.framework.uikit.components.views.ProgressImageButton
import app.ui.ext.applyBoxStyle
import app.ui.ext.bindVisibleImage
import app.ui.ext.bindVisibleText
import app.ui.ext.clearImage
import app.ui.ext.dp
import kotlinx.coroutines.flow.MutableSharedFlow as MutableFlow
import kotlinx.coroutines.flow.Flow as ObservableFlow
import image.Image
import app.ui.R.id as ConstraintIds
import app.ui.R.layout as LayoutIds
import sizing.Height
import sizing.Width
import spacing.ActionItem
import spacing.Box
import spacing.BoxItem
import spacing.Listable
import app.text.Clause
import app.flow.FlowFactory
import app.fenrania.view.inflateLayout

/**
 * The size's `cardViewType` is passed to `DelegateAdapter` as this adapter's view type. The same
 * size also decides whether box styling uses the small variant.
 */
public abstract class SizedAdapter(
    private val type: Size, rule: (Int, Any) -> Boolean,
) : DelegateAdapter<SizedAdapter.SizedModel, SizedAdapter.CardViewHolder>(type.cardViewType, rule) {

    /**
     * The holders' listeners emit into these with `tryEmit`, which does not suspend. If the flow
     * cannot take a value at once, `tryEmit` returns false and the click is dropped without
     * notice.
     */
    private val _itemClicks: MutableFlow<SizedModel> = FlowFactory.create()
    private val _playClicks: MutableFlow<SizedModel> = FlowFactory.create()
    private val _infoClicks: MutableFlow<SizedModel> = FlowFactory.create()

    /**
     * These are exposed only as read-only `Flow`s, so collectors can receive clicks but cannot
     * emit them.
     */
    public val itemClicks: ObservableFlow<SizedModel> get() = _itemClicks
    public val infoClicks: ObservableFlow<SizedModel> get() = _infoClicks
    public val playClicks: ObservableFlow<SizedModel> get() = _playClicks

    /**
     * Rebinds only the parts whose flag is set. For example, a payload with only `widthChanged`
     * applies the new width, clears the image and loads it again, and leaves the title, icons and
     * accessory as they were. The image is reloaded whenever the width or height changes, even if
     * the image itself did not change.
     */
    private fun CardViewHolder.applyPayload(item: SizedModel, payload: Payload) {
        if (payload.widthChanged) item.width.applyTo(itemView)
        if (payload.heightChanged) item.height.applyTo(itemView)
        if (payload.widthChanged || payload.heightChanged) imageView.clearImage()
        // The small style follows the adapter's `type`, not the item's own `type` field.
        if (payload.boxChanged) item.box.applyBoxStyle(itemView, type == Size.SMALL)
        if (payload.titleChanged) {
            titleView.bindVisibleText(item.title)
            // The title's bottom margin is 10dp when there is no description and 0 otherwise. The
            // description branch recomputes it too, so a change to the description alone still
            // moves the title.
            titleView.layoutParams = (titleView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = if (item.description == null) 10.dp else 0
            }
        }
        if (payload.descriptionChanged) {
            descriptionView.bindVisibleText(item.description)
            titleView.layoutParams = (titleView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = if (item.description == null) 10.dp else 0
            }
        }
        // Partial updates pass true as the second argument. `bindAll` calls these helpers without
        // it, or with false for the accessory.
        if (payload.imageChanged || payload.widthChanged || payload.heightChanged) imageView.bindVisibleImage(item.image, true)
        // `?.` skips views that the inflated layout does not contain, because `findViewById` gave
        // null for them.
        if (payload.leftIconChanged) leftIconView?.bindVisibleImage(item.leftIcon, true)
        if (payload.leftTextChanged) leftTextView?.bindVisibleText(item.leftText)
        if (payload.rightIconChanged) rightIconView.bindVisibleImage(item.rightIcon, true)
        if (payload.imageIconChanged) imageIconView.bindVisibleImage(item.imageIcon, true)
        if (payload.titleEndTextChanged) bindAccessory(item.titleEndText, true)
        // Calling both `setLines` and `maxLines` keeps the title at exactly `lines` lines, however
        // short or long the text is.
        if (payload.linesChanged) {
            titleView.setLines(item.lines)
            titleView.maxLines = item.lines
        }
        // The play icon is kept square: both sides are set to `playIconSizeDp` converted to
        // pixels, 32dp by default.
        if (payload.playIconSizeDpChanged) {
            imageIconView.layoutParams = (imageIconView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = item.playIconSizeDp.dp
                height = item.playIconSizeDp.dp
            }
        }
    }

    /**
     * Sets every view from the model. It is used when there is no payload, so nothing left over
     * from an earlier item survives in a recycled holder.
     */
    private fun CardViewHolder.bindAll(item: SizedModel) {
        item.width.applyTo(itemView)
        item.height.applyTo(itemView)
        item.box.applyBoxStyle(itemView, type == Size.SMALL)
        titleView.bindVisibleText(item.title)
        titleView.setLines(item.lines)
        titleView.maxLines = item.lines
        titleView.layoutParams = (titleView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = if (item.description == null) 10.dp else 0
        }
        bindAccessory(item.titleEndText, false)
        descriptionView.bindVisibleText(item.description)
        imageView.bindVisibleImage(item.image)
        imageIconView.bindVisibleImage(item.imageIcon)
        imageIconView.layoutParams = (imageIconView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = item.playIconSizeDp.dp
            height = item.playIconSizeDp.dp
        }
        leftIconView?.bindVisibleImage(item.leftIcon)
        leftTextView?.bindVisibleText(item.leftText)
        rightIconView.bindVisibleImage(item.rightIcon)
    }

    /**
     * Each listener captures `data`, so this runs on every bind. Without it, a recycled holder
     * would emit the model it showed before.
     */
    private fun CardViewHolder.bindClickListeners(data: SizedModel) {
        val clickListener = View.OnClickListener { _itemClicks.tryEmit(data) }
        // An overlay, when present, takes the clicks instead of the whole item.
        if (overlayView != null) {
            overlayView.setOnClickListener(clickListener)
            // Clears any item-level listener, so a card click reaches the item flow only through
            // the overlay.
            itemView.setOnClickListener(null)
        } else {
            itemView.setOnClickListener(clickListener)
        }
        imageIconView.setOnClickListener { _playClicks.tryEmit(data) }
        rightIconView.setOnClickListener { _infoClicks.tryEmit(data) }
    }

    /**
     * Shows only the view that matches the accessory kind. A null accessory hides all three. The
     * progress button becomes invisible, keeping its space, while the text and image views become
     * gone. For a `ProgressImage` with progress 0, the second argument to `showProgress` is true.
     */
    private fun CardViewHolder.bindAccessory(item: Accessory?, animate: Boolean) {
        textAccessoryView?.isVisible = item is Accessory.Text
        imageAccessoryView?.isVisible = item is Accessory.Image
        progressButton?.isInvisible = item !is Accessory.ProgressImage
        when (item) {
            is Accessory.Image -> imageAccessoryView?.bindVisibleImage(item.image, animate)
            is Accessory.Text -> textAccessoryView?.bindVisibleText(item.clause)
            is Accessory.ProgressImage -> progressButton?.apply {
                setIcon(item.image)
                showProgress(true, item.progress == 0)
                setProgress(item.progress)
            }

            else -> Unit
        }
    }

    /**
     * `super` runs first. An empty payload list means a full bind. Otherwise anything that is not
     * a `Payload` is skipped, and each remaining payload is applied in list order.
     */
    override fun onBindViewHolder(
        holder: CardViewHolder,
        data: SizedModel,
        position: Int,
        payloads: List<Any>,
    ) {
        super.onBindViewHolder(holder, data, position, payloads)
        if (payloads.isEmpty()) {
            holder.bindAll(data)
        } else payloads.mapNotNull { it as? Payload }.forEach {
            holder.applyPayload(data, it)
        }
        holder.bindClickListeners(data)
    }

    /**
     * Each holder looks up its child views once, when it is created here.
     */
    override fun onCreateViewHolder(parent: ViewGroup): CardViewHolder {
        return CardViewHolder(parent.inflateLayout(layoutId))
    }

    /**
     * The optional view at the end of the title: an image, a text clause, or an icon with a
     * progress value.
     */
    public sealed class Accessory {
        public data class Image(public val image: image.Image) : Accessory()
        public data class ProgressImage(public val image: image.Image, public val progress: Int) : Accessory()
        public data class Text(public val clause: Clause) : Accessory()
    }

    /**
     * One card's content. `listId` and `parcel` are not part of the diff. `ActionItem` is
     * implemented by delegating to `box`.
     */
    public data class SizedModel(
        override val listId: String,
        override val parcel: Any? = null,
        public val title: Clause,
        public val titleEndText: Accessory? = null,
        public val description: Clause?,
        public val leftIcon: Image? = null,
        public val leftText: Clause? = null,
        public val rightIcon: Image? = null,
        public val image: Image,
        public val imageIcon: Image? = null,
        public val blurredImageIconBackground: Boolean = false,
        public val type: Size,
        public val height: Height,
        public val width: Width,
        public val box: Box = Box(),
        public val lines: Int = 1,
        public val playIconSizeDp: Int = 32,
    ) : BoxItem, ActionItem by box, Listable {

        /**
         * Returns null when the old item is not a SizedModel. Otherwise it returns one flag per
         * compared field, which onBind passes to applyPayload.
         */
        override fun changePayload(oldItem: Any): Any? {
            // The fields are compared with `equals`, so a new instance with equal values counts as
            // unchanged.
            return if (oldItem !is SizedModel) null else Payload(
                titleChanged = oldItem.title != title,
                titleEndTextChanged = oldItem.titleEndText != titleEndText,
                descriptionChanged = oldItem.description != description,
                leftIconChanged = oldItem.leftIcon != leftIcon,
                leftTextChanged = oldItem.leftText != leftText,
                rightIconChanged = oldItem.rightIcon != rightIcon,
                imageChanged = oldItem.image != image,
                imageIconChanged = oldItem.imageIcon != imageIcon,
                blurredImageIconBackgroundChanged = oldItem.blurredImageIconBackground != blurredImageIconBackground,
                typeChanged = oldItem.type != type,
                boxChanged = oldItem.box != box,
                heightChanged = oldItem.height != height,
                widthChanged = oldItem.width != width,
                linesChanged = oldItem.lines != lines,
                playIconSizeDpChanged = oldItem.playIconSizeDp != playIconSizeDp,
            )
        }
    }

    /**
     * Exists only inside this adapter. It is created by `changePayload` and read by
     * `applyPayload`.
     */
    private data class Payload(
        val titleChanged: Boolean,
        val titleEndTextChanged: Boolean,
        val descriptionChanged: Boolean,
        val leftIconChanged: Boolean,
        val leftTextChanged: Boolean,
        val rightIconChanged: Boolean,
        val imageChanged: Boolean,
        val imageIconChanged: Boolean,
        val blurredImageIconBackgroundChanged: Boolean,
        val typeChanged: Boolean,
        val boxChanged: Boolean,
        val heightChanged: Boolean,
        val widthChanged: Boolean,
        val linesChanged: Boolean,
        val playIconSizeDpChanged: Boolean,
    )

    /**
     * Pairs the card layout with its loading layout for each size. The card layout id is also the
     * view type.
     */
    public enum class Size(
        public val cardViewType: Int,
        public val cardLoadingViewType: Int,
    ) {
        BIG(LayoutIds.big_card, LayoutIds.big_card_loading),
        SMALL(LayoutIds.small_card, LayoutIds.small_card_loading),
    }

    /**
     * Views declared nullable are optional in the layout. The non-null ones must exist in every
     * card layout the adapter inflates.
     */
    public class CardViewHolder(
        itemView: View,
    ) : DelegateViewHolder(itemView) {
        public val titleView: TextView = itemView.findViewById(ConstraintIds.title)
        public val textAccessoryView: TextView? = itemView.findViewById(ConstraintIds.textAccessory)
        public val imageAccessoryView: ImageView? = itemView.findViewById(ConstraintIds.imageAccessory)
        public val progressButton: ProgressImageButton? = itemView.findViewById(ConstraintIds.progressButton)
        public val imageView: ImageView = itemView.findViewById(ConstraintIds.image)
        public val overlayView: View? = itemView.findViewById(ConstraintIds.overlay)
        public val descriptionView: TextView = itemView.findViewById(ConstraintIds.description)
        public val imageIconView: ImageView = itemView.findViewById(ConstraintIds.imageIcon)
        public val leftIconView: ImageView? = itemView.findViewById(ConstraintIds.leftIcon)
        public val leftTextView: TextView? = itemView.findViewById(ConstraintIds.leftText)
        public val rightIconView: ImageView = itemView.findViewById(ConstraintIds.rightIcon)
    }

    public companion object
}
