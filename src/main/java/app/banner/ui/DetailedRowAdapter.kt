/*
 * Renders a list row with a start label, an optional icon and caption, and an optional end block
 * that is either a switch or a text label. Taps on clickable rows are reported as the bound Model
 * through events. onBindViewHolder binds every field when no payloads arrive. Otherwise it rebinds
 * only the fields flagged by the Payload that Model.changePayload builds from the old and new
 * item. The end switch only displays a value, and its state comes from the model alone.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import app.ui.binding2.SwitchRowBinding
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import app.flow.FlowFactory
import app.ui.ext.applyBoxStyle
import app.ui.ext.bindVisibleImage
import app.ui.ext.bindVisibleText
import app.ui.ext.resolveAttrResId
import app.ui.ext.resolveColorAttr
import kotlinx.coroutines.flow.Flow
import image.Image
import app.ui.R.layout as LayoutIds
import spacing.ActionItem
import spacing.Box
import spacing.BoxItem
import spacing.Listable
import app.text.Clause
import app.ui.R.attr as IconRes
import app.fenrania.view.inflateLayout

/**
 * Адаптер «строки с описанием» — презентационный примитив с иконкой, подписью,
 * опциональным описанием и правым блоком.
 */
class DetailedRowAdapter :
    DelegateAdapter<DetailedRowAdapter.Model, DetailedRowAdapter.DetailedRowViewHolder>(
        LayoutIds.detailed_row,
        DetailedRowAdapter.RowItemMatcher
    ) {

    /**
     * onRowClick is the only emitter into this flow, which is exposed read-only as events.
     */
    private val mutableEvents = FlowFactory.create<Model>()
    val events: Flow<Model> = mutableEvents

    override fun onBindViewHolder(
        holder: DetailedRowViewHolder,
        data: Model,
        i: Int,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, data, i, payloads)
        if (payloads.isEmpty()) {
            bindAllFields(holder, data)
        } else {
            bindChangedFields(holder, data, payloads)
        }

        // The listener is set or cleared on every bind, full or partial, because holders are
        // recycled. Without the null branch, a non-clickable row could keep the listener of the
        // row previously bound to this holder.
        if (data.clickable) {
            holder.binding.root.setOnClickListener { onRowClick(data, it) }
        } else {
            holder.binding.root.setOnClickListener(null)
        }
    }

    /**
     * Полный бинд элемента, когда payload нет.
     */
    private fun bindAllFields(holder: DetailedRowViewHolder, data: Model) {
        holder.binding.internalDelegateCellStartLabel.bindVisibleText(data.startLabel)
        holder.binding.internalDelegateCellCaption.bindVisibleText(data.caption)
        holder.binding.internalDelegateCellStartImage.bindVisibleImage(data.startImage)
        bindStartLabelAppearance(holder, data.startLabelAppearance)
        bindEndItem(holder, data.endItem)
        data.box.applyBoxStyle(holder.binding.root)
    }

    /**
     * Частичный бинд: обновляет только поля, отмеченные в [Payload].
     */
    private fun bindChangedFields(
        holder: DetailedRowViewHolder,
        data: Model,
        payloads: List<Any>
    ) {
        // Payloads of other types are ignored. Each flag rebinds from the current data, so two
        // payloads that both flag captionChanged just bind the same caption twice. A Payload with
        // all flags false leaves the views untouched.
        val changes = payloads.filterIsInstance<Payload>()
        for (change in changes) {
            if (change.startLabelChanged) {
                holder.binding.internalDelegateCellStartLabel.bindVisibleText(data.startLabel)
            }
            if (change.startIconChanged) {
                holder.binding.internalDelegateCellStartImage.bindVisibleImage(data.startImage)
            }
            if (change.captionChanged) {
                holder.binding.internalDelegateCellCaption.bindVisibleText(data.caption)
            }
            if (change.endItemChanged) {
                bindEndItem(holder, data.endItem)
            }
            if (change.startLabelAppearanceChanged) {
                bindStartLabelAppearance(holder, data.startLabelAppearance)
            }
            if (change.boxChanged) {
                data.box.applyBoxStyle(holder.binding.root)
            }
            // clickableChanged отдельно не обрабатывается: слушатель нажатия ставится в bind всегда.
        }
    }

    /**
     * The whole current Model is emitted, so collectors can tell rows apart by listId or parcel.
     */
    private fun onRowClick(data: Model, view: View) {
        mutableEvents.tryEmit(data)
    }

    private fun bindEndItem(holder: DetailedRowViewHolder, endItem: Model.RowEndItem?) {
        val binding = holder.binding
        val toggle = binding.internalDelegateEndSwitch
        val detail = binding.internalDelegateEndLabel

        // Both visibilities are decided before any content is bound. A null end item therefore
        // hides both views, and a change from Label to Switch hides the old label in the same
        // bind.
        toggle.visibility = if (endItem is Model.RowEndItem.Switch) View.VISIBLE else View.GONE
        detail.visibility = if (endItem is Model.RowEndItem.Label) View.VISIBLE else View.GONE

        if (endItem is Model.RowEndItem.Label) {
            detail.bindVisibleText(endItem.clause)
        }
        if (endItem is Model.RowEndItem.Switch) {
            toggle.isChecked = endItem.checked
        }
    }

    private fun bindStartLabelAppearance(holder: DetailedRowViewHolder, appearanceAttrRes: Int) {
        val label = holder.binding.internalDelegateCellStartLabel
        val context = holder.binding.root.context

        // appearanceAttrRes is a theme attribute, not a style, so it is first resolved against the
        // row's context to the style the current theme assigns to it.
        val appearanceResId = context.resolveAttrResId(appearanceAttrRes)
        TextViewCompat.setTextAppearance(label, appearanceResId)
        // The color is set after the appearance because applying a text appearance can replace the
        // text color. This order makes the theme's labelTextColor the final color.
        label.setTextColor(context.resolveColorAttr(IconRes.labelTextColor))
    }

    override fun onCreateViewHolder(parent: ViewGroup): DetailedRowViewHolder {
        return DetailedRowViewHolder(parent.inflateLayout(layoutId))
    }
    class DetailedRowViewHolder(itemView: View) : DelegateViewHolder(itemView) {
        val binding = SwitchRowBinding.bind(itemView)
        init {
            // The switch cannot be toggled by taps. Its checked state is set only by bindEndItem
            // from Model.RowEndItem.Switch.
            binding.internalDelegateEndSwitch.isEnabled = false
            binding.internalDelegateEndSwitch.isClickable = false
        }
    }

    /**
     * @property listId id элемента в списке.
     * @property startLabel основной текст строки, показывается в [SwitchRowBinding.internalDelegateCellStartLabel].
     * @property startLabelAppearance attr TextAppearance-а для [startLabel].
     * @property startImage опциональная иконка рядом с лейблом.
     * @property caption опциональная подпись.
     * @property endItem правая часть (switch либо лейбл). null — ничего.
     * @property clickable true — по нажатию строка отправляется в [events].
     */
    data class Model(
        override val listId: String,
        override val parcel: Any? = null,
        val startLabel: Clause,
        val startLabelAppearance: Int = IconRes.defaultLabelAppearance,
        val startImage: Image? = null,
        val caption: Clause? = null,
        val endItem: RowEndItem? = null,
        val clickable: Boolean = true,
        val box: Box = Box()
    ) : Listable, BoxItem, ActionItem by box {
        /**
         * Each field is compared with the old item's field using equals. For example, an old item
         * that differs only in caption yields a Payload with only captionChanged true, so
         * bindChangedFields rebinds just the caption. An old item that is not a Model yields null.
         */
        override fun changePayload(oldItem: Any): Any? {
            return if (oldItem is Model) Payload(
                startLabelChanged = oldItem.startLabel != this.startLabel,
                startLabelAppearanceChanged = oldItem.startLabelAppearance != this.startLabelAppearance,
                startIconChanged = oldItem.startImage != this.startImage,
                captionChanged = oldItem.caption != this.caption,
                endItemChanged = oldItem.endItem != this.endItem,
                boxChanged = oldItem.box != this.box,
                clickableChanged = oldItem.clickable != this.clickable,
            ) else null
        }

        /**
         * Правый блок строки.
         */
        sealed class RowEndItem {
            data class Label(val clause: Clause) : RowEndItem()
            data class Switch(val checked: Boolean) : RowEndItem()
        }
    }

    /**
     * Флаги изменившихся полей для частичного бинда.
     */
    private data class Payload(
        val startLabelChanged: Boolean,
        val startLabelAppearanceChanged: Boolean,
        val startIconChanged: Boolean,
        val captionChanged: Boolean,
        val endItemChanged: Boolean,
        val boxChanged: Boolean,
        val clickableChanged: Boolean,
    )

    /**
     * Claims every Model and ignores the position.
     */
    private object RowItemMatcher : (Int, Any) -> Boolean {
        override fun invoke(position: Int, data: Any): Boolean {
            return data is Model
        }
    }

    companion object
}
