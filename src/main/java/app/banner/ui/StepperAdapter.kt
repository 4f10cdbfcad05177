/*
 * Renders one tappable stepper image per Model in a delegated list. onCreateViewHolder inflates
 * the layout, and onBindViewHolder does either a full bind or a partial rebind of only the parts
 * that Model.changePayload marked as changed. Each StepperState pairs a background drawable with
 * an icon tint, and bindIconStyle applies both together. Taps on the image are emitted as the
 * bound Model on clicks.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import app.flow.FlowFactory
import app.ui.binding2.StepperBinding
import app.ui.ext.applyBoxStyle
import app.ui.ext.bindVisibleImage
import app.ui.ext.resolveColorAttr
import app.fenrania.view.inflateLayout
import app.ui.R.attr as IconRes
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import adapter.ListItem
import kotlinx.coroutines.flow.Flow as EventFlow
import kotlinx.coroutines.flow.MutableSharedFlow as MutableEventFlow
import image.Image
import app.ui.R.drawable as DrawableIds
import app.ui.R.layout as LayoutIds
import spacing.ActionItem
import spacing.Box

class StepperAdapter :
    DelegateAdapter<StepperAdapter.Model, StepperAdapter.StepperViewHolder>(
        LayoutIds.internal_delegate_stepper,
        ItemMatcher
    ) {
    data class Model(
        override val listId: String,
        val image: Image,
        val state: StepperState = StepperState.Default(),
        val box: Box = Box()
    ) : ListItem, ActionItem by box {
        /**
         * Returns null when the old item is not a Model; otherwise it flags which fields differ.
         * For example, if only state changed, it returns Payload(false, true, false), so
         * bindPayloads restyles just the icon.
         */
        override fun changePayload(oldItem: Any): Any? {
            oldItem as? Model ?: return null

            return Payload(
                oldItem.image != image,
                oldItem.state != state,
                oldItem.box != box,
            )

        }
    }

    /**
     * The icon value is a theme attribute, not a color; it is resolved to a color against the
     * item's context at bind time.
     */
    sealed class StepperState(
        @DrawableRes open val backgroundDrawableRes: Int,
        @AttrRes open val iconAttrRes: Int
    ) {

        data class Default(
            override val backgroundDrawableRes: Int = DrawableIds.stepperBackgroundDefault,
            override val iconAttrRes: Int = IconRes.stepperIconDefault
        ) : StepperState(backgroundDrawableRes, iconAttrRes)

        data class Disabled(
            override val backgroundDrawableRes: Int = DrawableIds.stepperBackgroundDisabled,
            override val iconAttrRes: Int = IconRes.stepperIconDisabled
        ) : StepperState(backgroundDrawableRes, iconAttrRes)

    }

    class StepperViewHolder(itemView: View) : DelegateViewHolder(itemView) {
        val binding = StepperBinding.bind(itemView)
    }

    /**
     * Kept private so that only this adapter emits; callers collect the read-only clicks view.
     */
    private val mutableClicks: MutableEventFlow<Model> = FlowFactory.create<Model>()
    val clicks: EventFlow<Model> get() = mutableClicks

    /**
     * Accepts any Model regardless of position.
     */
    private object ItemMatcher : (Int, Any) -> Boolean {
        override fun invoke(position: Int, data: Any): Boolean {
            return data is Model
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): StepperViewHolder {
        return StepperViewHolder(parent.inflateLayout(layoutId))
    }

    override fun onBindViewHolder(
        holder: StepperViewHolder,
        data: Model,
        position: Int,
        payloads: List<Any>,
    ) {
        super.onBindViewHolder(holder, data, position, payloads)
        // Empty payloads mean a first bind or a change without diff details, so every part is
        // bound.
        if (payloads.isEmpty()) {
            bindAll(holder, data)
        } else {
            bindPayloads(holder, data, payloads)
        }

        // The listener is replaced on every bind, partial ones included, so a tap emits the Model
        // from the latest bind rather than a stale one.
        holder.binding.internalDelegateStepperImage.setOnClickListener {
            mutableClicks.tryEmit(data)
        }
    }

    private fun bindAll(holder: StepperViewHolder, data: Model) {
        data.box.applyBoxStyle(holder.binding.root)
        holder.binding.internalDelegateStepperImage.bindVisibleImage(data.image)
        bindIconStyle(holder, data)
    }

    private fun bindIconStyle(holder: StepperViewHolder, data: Model) {

        holder.binding.internalDelegateStepperImage.setBackgroundResource(data.state.backgroundDrawableRes)
        holder.binding.internalDelegateStepperImage.setColorFilter(
            holder.itemView.context.resolveColorAttr(data.state.iconAttrRes)
        )

    }

    private fun bindPayloads(holder: StepperViewHolder, data: Model, payloads: List<Any>) {
        // Several payloads can arrive coalesced; each is applied in turn, and entries that are not
        // Payload are ignored.
        payloads.filterIsInstance<Payload>().forEach { payload ->
            if (payload.imageChanged) {
                holder.binding.internalDelegateStepperImage.bindVisibleImage(data.image)

            }
            if (payload.stateChanged) {
                bindIconStyle(holder, data)
            }
            if (payload.boxChanged) {
                data.box.applyBoxStyle(holder.binding.root)
            }
        }
    }

    private data class Payload(
        val imageChanged: Boolean,
        val stateChanged: Boolean,
        val boxChanged: Boolean
    )
}
