/*
 * Shows list items that are either an icon action or a text action inside one shared frame layout,
 * and forwards their clicks to a flow. Binding sizes the root to 32dp square for an icon or to
 * wrap content for text, shows only the matching child view, and picks a background from the
 * icon's selected flag. A full bind runs without animation, while a partial update re-runs the
 * same binding with animation when its Payload reports a changed action. Clicks from the image,
 * the text view or the text's own click callback are all emitted to the relay that getClickRelay
 * exposes.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import app.flow.FlowFactory
import app.fenrania.view.inflateLayout
import app.text.Clause
import app.ui.binding2.FrameImageTextBinding
import app.ui.ext.Dimens
import app.ui.ext.bindVisibleImage
import app.ui.ext.bindVisibleText
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import adapter.ListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow as MutableFlow
import image.Image
import app.ui.R.drawable as Backgrounds
import app.ui.R.layout as LayoutIds
import ui.PressAlphaListener as TouchListener

class ActionAdapter :
    DelegateAdapter<ActionAdapter.ActionItemModel, ActionAdapter.ActionViewHolder>(
        LayoutIds.action,
        IsModelPredicate
    ) {

    /**
     * Because this is a data class, changePayload compares actions by value, so two icons with
     * equal image and selected flag count as unchanged.
     */
    data class ActionItemModel(
        override val listId: String,
        val action: Action
    ) : ListItem {

        /**
         * Sealed so that each when in updateView covers every case; a new subclass needs a branch
         * in each of them.
         */
        sealed class Action {
            /**
             * A null selected clears the root background, and true or false chooses the selected
             * or unselected drawable.
             */
            data class IconAction(
                val icon: Image,
                val selected: Boolean? = null
            ) : Action()

            data class TextAction(
                val text: Clause,
            ) : Action()
        }

        // Only a change of the action is reported as a partial update.
        override fun changePayload(oldItem: Any): Any? =
            (oldItem as? ActionItemModel)?.let {
                // The payload is built whenever the old item is a ActionItemModel, even when the action is
                // unchanged; then actionChanged is false and no view is updated.
                Payload(
                    actionChanged = it.action != action
                )
            }
    }

    /**
     * Private, so applyPayloads keeps only payloads built by changePayload and skips any other
     * payload objects.
     */
    private data class Payload(
        val actionChanged: Boolean
    )

    class ActionViewHolder(itemView: View) : DelegateViewHolder(itemView) {

        val binding = FrameImageTextBinding.bind(itemView)
    }

    private object IsModelPredicate : (Int, Any) -> Boolean {

        /**
         * The view type is ignored; any ActionItemModel item is handled by this adapter.
         */
        override fun invoke(_type: Int, data: Any) = data is ActionItemModel
    }

    private val clickRelay: MutableFlow<ActionItemModel> = FlowFactory.create()
    /**
     * Exposed as a read-only Flow so that only this adapter can emit clicks.
     */
    fun getClickRelay(): Flow<ActionItemModel> {
        return clickRelay
    }

    override fun onCreateViewHolder(parent: ViewGroup): ActionViewHolder {
        return ActionViewHolder(parent.inflateLayout(layoutId))
    }

    override fun onBindViewHolder(
        holder: ActionViewHolder,
        data: ActionItemModel,
        position: Int,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, data, position, payloads)
        // An empty payload list means a full rebind, for example when a holder is first bound or
        // recycled for another item.
        if (payloads.isEmpty()) {
            bindFull(holder, data)
        } else {
            applyPayloads(holder, data, payloads)
        }
        // Listeners are set again on every bind, partial ones included, so each lambda captures
        // the current item rather than the one a recycled holder showed before.
        holder.binding.internalDelegateActionImage.setOnClickListener { view ->
            onIconClick(data, view)
        }
        holder.binding.internalDelegateActionText.setOnTouchListener(TouchListener())
        holder.binding.internalDelegateActionText.setOnClickListener { view ->
            onTextClick(data, view)
        }
    }

    /**
     * Icon and text clicks emit the same model, so a collector tells them apart only by its action
     * type; the Boolean from tryEmit is not checked.
     */
    private fun onIconClick(data: ActionItemModel, view: View) {
        clickRelay.tryEmit(data)
    }

    private fun onTextClick(data: ActionItemModel, view: View) {
        clickRelay.tryEmit(data)
    }

    /**
     * Full binds never animate, so a recycled holder shows its new image at once.
     */
    private fun bindFull(holder: ActionViewHolder, data: ActionItemModel) {
        updateView(holder, data, false)
    }

    private fun applyPayloads(
        holder: ActionViewHolder,
        data: ActionItemModel,
        payloads: List<Any>
    ) {
        // Several payloads may arrive together; each one with actionChanged runs updateView again,
        // so two changed payloads rebind twice.
        payloads.filterIsInstance<Payload>().forEach { payload ->
            when {
                payload.actionChanged -> updateView(holder, data, true)
            }
        }
    }

    private fun updateView(
        holder: ActionViewHolder,
        data: ActionItemModel,
        animate: Boolean
    ) {
        val root = holder.binding.root
        // The root's existing params object is changed in place and set back below, so the new
        // size takes effect on the next layout.
        val layoutParams = root.layoutParams
        when (data.action) {
            is ActionItemModel.Action.IconAction -> {
                // Dimens.dp converts the 32 to pixels for the device density.
                layoutParams.width = Dimens.dp(32)
                layoutParams.height = Dimens.dp(32)
            }

            is ActionItemModel.Action.TextAction -> {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        root.layoutParams = layoutParams
        holder.binding.internalDelegateActionText.visibility = when (data.action) {
            is ActionItemModel.Action.TextAction -> View.VISIBLE
            else -> View.GONE
        }
        holder.binding.internalDelegateActionImage.visibility = when (data.action) {
            is ActionItemModel.Action.IconAction -> View.VISIBLE
            else -> View.GONE
        }
        when (data.action) {
            is ActionItemModel.Action.IconAction -> {
                when (val selected = data.action.selected) {
                    null -> resetBackground(holder)
                    else -> applyBackground(holder, selected)
                }
                holder.binding.internalDelegateActionImage.bindVisibleImage(data.action.icon, animate)
            }

            is ActionItemModel.Action.TextAction -> {
                // Text actions clear the background, so a holder that last showed a selected icon
                // does not keep its drawable.
                resetBackground(holder)
                // The text click callback emits only when its parcel is a ActionItemModel; any other parcel
                // is ignored.
                holder.binding.internalDelegateActionText.bindVisibleText(data.action.text) { clickData ->
                    when (val save = clickData.parcel) {
                        is ActionItemModel -> {
                            clickRelay.tryEmit(save)
                        }
                    }
                }
            }
        }
    }

    private fun resetBackground(holder: ActionViewHolder) {
        // Resource id 0 removes the background instead of loading a drawable.
        holder.binding.root.setBackgroundResource(0)
    }

    private fun applyBackground(holder: ActionViewHolder, selected: Boolean) {
        val backgroundRes =
            if (selected) Backgrounds.SELECTED
            else Backgrounds.UNSELECTED
        holder.binding.root.setBackgroundResource(backgroundRes)
    }

    companion object
}
