/*
 * Adapter delegate for a checkbox row that has a start label, an optional end label and a Box
 * style, and that reports row taps. A model compares itself with the old item to build a
 * CheckboxPayload of changed parts. onBindViewHolder does a full bind when no payloads arrive and
 * otherwise redraws only the flagged parts. Each bind also sets a click listener that emits the
 * bound model into the clicks flow, which callers read through getClicks.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.flow.FlowFactory
import app.fenrania.view.inflateLayout
import app.ui.R.drawable as ResourceIdsTwo
import app.text.Clause
import app.ui.binding2.ImageTwoTextBinding
import app.ui.ext.applyBoxStyle
import app.ui.ext.bindVisibleImage
import app.ui.ext.bindVisibleText
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import kotlinx.coroutines.flow.Flow
import image.Image
import app.ui.R.layout as LayoutIds
import spacing.ActionItem
import spacing.Box
import spacing.BoxColor
import spacing.BoxItem
import spacing.Listable
import app.ui.R.attr as IconRes

class CheckboxItemDelegate :
    DelegateAdapter<CheckboxItemDelegate.CheckboxItemModel, CheckboxItemDelegate.CheckboxViewHolder>(
        LayoutIds.checkbox_item,
        { _, data -> data is CheckboxItemDelegate.CheckboxItemModel }
    ) {

    // One flow is shared by every row this delegate binds, and callers see it only as a read-only
    // Flow.
    private val clicks = FlowFactory.create<CheckboxItemModel>()
    fun getClicks(): Flow<CheckboxItemModel> = clicks

    // checked drives both the activated state and the tick image, and a null endLabel is passed on
    // as is to bindVisibleText.
    data class CheckboxItemModel(
        override val listId: String,
        override val parcel: Any? = null,
        val checked: Boolean,
        val startLabel: Clause,
        val endLabel: Clause? = null,
        val box: Box = Box()
    ) : BoxItem,
        ActionItem by box,
        Listable {

        // Flags the parts that differ from the old item; null when the old item is of another type.
        override fun changePayload(oldItem: Any): Any? {
            val old = oldItem as? CheckboxItemModel ?: return null
            // Example: if the old item is unchecked and the new one is checked, with equal labels
            // and box, then checkedChanged is true and the other flags are false, so a partial
            // bind redraws only the checkbox.
            return CheckboxPayload(
                startLabelChanged = old.startLabel != startLabel,
                endLabelChanged = old.endLabel != endLabel,
                checkedChanged = old.checked != checked,
                boxChanged = old.box != box
            )
        }

        override fun toString() =
            "Model(listId=$listId, parcel=$parcel, checked=$checked, startLabel=$startLabel, endLabel=$endLabel, box=$box)"
    }


    override fun onBindViewHolder(
        viewHolder: CheckboxViewHolder,
        model: CheckboxItemModel,
        position: Int,
        itemPayloads: List<Any>
    ) {
        super.onBindViewHolder(viewHolder, model, position, itemPayloads)

        // An empty payload list means a full bind, so every part is drawn; otherwise only the
        // flagged parts change.
        if (itemPayloads.isEmpty()) {
            bindFull(viewHolder, model)
        } else {
            bindPartialUpdate(viewHolder, model, itemPayloads)
        }

        // The listener is set on every bind, partial ones included, so a tap emits the model now
        // shown rather than one captured by an earlier bind.
        viewHolder.binding.root.setOnClickListener { clicks.tryEmit(model) }
    }

    override fun onCreateViewHolder(parent: ViewGroup) = CheckboxViewHolder(parent.inflateLayout(layoutId))

    class CheckboxViewHolder(
        itemView: View,
    ) : DelegateViewHolder(itemView) {
        val binding = ImageTwoTextBinding.bind(itemView)
    }

    private fun bindPartialUpdate(viewHolder: CheckboxViewHolder, model: CheckboxItemModel, itemPayloads: List<Any>) {
        // Payloads of other types are skipped. If several CheckboxPayloads arrive together, each
        // one's flags are applied in turn, and the values always come from the current model.
        itemPayloads.filterIsInstance<CheckboxPayload>().forEach { payload ->
            if (payload.startLabelChanged) viewHolder.binding.internalDelegateCheckboxStartLabel.bindVisibleText(model.startLabel)
            if (payload.endLabelChanged) viewHolder.binding.internalDelegateCheckboxEndLabel.bindVisibleText(model.endLabel)
            if (payload.checkedChanged) {
                // isActivated and the image are set together so the view state and the tick stay
                // in step.
                viewHolder.binding.internalDelegateCheckbox.isActivated = model.checked
                viewHolder.binding.internalDelegateCheckbox.setCheckboxImage(model.checked)
            }
            if (payload.boxChanged) model.box.applyBoxStyle(viewHolder.binding.root)
        }
    }

    private fun bindFull(binder: CheckboxViewHolder, model: CheckboxItemModel) {
        model.box.applyBoxStyle(binder.binding.root)
        binder.binding.internalDelegateCheckboxStartLabel.bindVisibleText(model.startLabel)
        binder.binding.internalDelegateCheckboxEndLabel.bindVisibleText(model.endLabel)
        binder.binding.internalDelegateCheckbox.isActivated = model.checked
        binder.binding.internalDelegateCheckbox.setCheckboxImage(model.checked)
    }

    // A checked box shows checkedIcon tinted from the checkedTint theme attribute, while an
    // unchecked box only clears the drawable.
    private fun ImageView.setCheckboxImage(checked: Boolean) {
        if (checked) {
            val checkedResourceImage = Image.ResourceImage(
                ResourceIdsTwo.checkedIcon,
                color = BoxColor.ColorAttr(IconRes.checkedTint)
            )
            bindVisibleImage(checkedResourceImage)
        } else setImageDrawable(null)
    }

    // Holds one flag per redrawable part of the row, and being private, only this delegate creates
    // or reads it.
    private data class CheckboxPayload(
        val startLabelChanged: Boolean,
        val endLabelChanged: Boolean,
        val checkedChanged: Boolean,
        val boxChanged: Boolean
    ) {
        override fun toString() =
            "Payload(startLabelChanged=$startLabelChanged, endLabelChanged=$endLabelChanged, checkedChanged=$checkedChanged, boxChanged=$boxChanged)"
    }
}
