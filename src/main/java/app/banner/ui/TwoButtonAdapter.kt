/*
 * Shows a row of two buttons, each bound from its own SingleButtonModel, and publishes left and
 * right taps on separate flows. A full bind styles the container and both buttons. A payload bind
 * redoes only the container, or the whole button whose model changed. Payloads come from
 * TwoButtonModel.changePayload, which compares entire button models, so any change inside one
 * button rebinds all of its properties. Click listeners are reset on every bind and emit the
 * button's model, not the row's.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import app.flow.FlowFactory
import app.fenrania.view.inflateLayout
import app.ui.binding2.SingleButtonBinding
import app.ui.binding2.TwoButtonBinding
import app.ui.ext.applyBoxStyle
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import kotlinx.coroutines.flow.Flow
import app.ui.R.layout as LayoutIds
import spacing.ActionItem
import spacing.Box
import spacing.BoxItem

class TwoButtonAdapter : DelegateAdapter<TwoButtonAdapter.TwoButtonModel, TwoButtonAdapter.TwoButtonHolder>(
    LayoutIds.two_buttons,
    { _, data: Any, -> data is TwoButtonModel },
) {

    /**
     * Отправляет данные о нажатии на левую кнопку
     */
    private val _leftClicks = FlowFactory.create<SingleButtonAdapter.SingleButtonModel>()
    // Emits the left button's model, taken from the row bound most recently before the tap.
    val leftClicks: Flow<SingleButtonAdapter.SingleButtonModel>
        get() = _leftClicks

    /**
     * Отправляет данные о нажатии на правую кнопку
     */
    private val _rightClicks = FlowFactory.create<SingleButtonAdapter.SingleButtonModel>()
    // Emits the right button's model, taken from the row bound most recently before the tap.
    val rightClicks: Flow<SingleButtonAdapter.SingleButtonModel>
        get() = _rightClicks

    private fun bindChanges(data: TwoButtonModel, holder: TwoButtonHolder, payloads: List<Any>) {
        // Only TwoButtonPayload entries count. Several payloads are applied in order.
        val mirrorPayloads = payloads.filterIsInstance<TwoButtonPayload>()
        mirrorPayloads.forEach {
            if (it.isBoxChanged) {
                data.box.applyBoxStyle(holder.binding.root)
            }

            // If only the left button's title changed, this flag is true, and bindButton rewrites
            // all five of the left button's properties, not just the text.
            if (it.isLeftButtonChanged) {
                bindButton(data.leftButton, holder.binding.internalViewLeftButton)
            }

            if (it.isRightButtonChanged) {
                bindButton(data.rightButton, holder.binding.internalViewRightButton)
            }
        }
    }

    // The container style is applied first, then each button is bound completely. This is used
    // when no payloads were supplied.
    private fun bindAll(data: TwoButtonModel, holder: TwoButtonHolder) {
        data.box.applyBoxStyle(holder.binding.root)

        bindButton(data.leftButton, holder.binding.internalViewLeftButton)
        bindButton(data.rightButton, holder.binding.internalViewRightButton)
    }

    // Each side is the single-button layout wrapped in a SingleButtonBinding. The button's own box
    // styles that wrapper's root, separately from the row's box.
    private fun bindButton(button: SingleButtonAdapter.SingleButtonModel, binding: SingleButtonBinding) {
        button.box.applyBoxStyle(binding.root)

        binding.internalDelegateLargeActionButton.setText(button.title)
        binding.internalDelegateLargeActionButton.isEnabled = button.isEnabled
        binding.internalDelegateLargeActionButton.setLoading(button.isShowProgress)
        binding.internalDelegateLargeActionButton.applyStyle(button.style)
    }

    // An empty payload list triggers a full bind. A non-empty list triggers a partial one.
    override fun onBindViewHolder(holder: TwoButtonHolder, data: TwoButtonModel, pos: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, data, pos, payloads)

        if (payloads.isEmpty()) {
            bindAll(data, holder)
        } else {
            bindChanges(data, holder, payloads)
        }

        // The listeners capture the current data, so after rebinding a recycled row, taps report
        // the new button models.
        holder.binding.internalViewLeftButton.internalDelegateLargeActionButton.setOnClickListener {
            _leftClicks.tryEmit(data.leftButton)
        }

        holder.binding.internalViewRightButton.internalDelegateLargeActionButton.setOnClickListener {
            _rightClicks.tryEmit(data.rightButton)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): TwoButtonHolder {
        return TwoButtonHolder(parent.inflateLayout(layoutId))
    }

    // Flags whether either button model or the row box differs. Individual button fields are not
    // tracked here.
    private data class TwoButtonPayload(
        private val leftButtonChanged: Boolean,
        private val rightButtonChanged: Boolean,
        private val boxChanged: Boolean,
    ) {
        val isBoxChanged: Boolean get() = boxChanged
        val isLeftButtonChanged: Boolean get() = leftButtonChanged
        val isRightButtonChanged: Boolean get() = rightButtonChanged

        override fun toString(): String =
            "Payload(leftButtonChanged=$leftButtonChanged, rightButtonChanged=$rightButtonChanged, boxChanged=$boxChanged)"
    }

    // Both buttons reuse SingleButtonModel, so their listId and parcel travel with them to the
    // click flows. ActionItem is delegated to the row's box.
    data class TwoButtonModel(
        override val listId: String,
        val leftButton: SingleButtonAdapter.SingleButtonModel,
        val rightButton: SingleButtonAdapter.SingleButtonModel,
        val box: Box,
    ) : BoxItem,
        ActionItem by box {

        /**
         * If the old item's right button had isEnabled true and the new one false, the payload is
         * (false, true, false). Any other old type yields null.
         */
        override fun changePayload(oldItem: Any): Any? {
            return if (oldItem is TwoButtonModel) {
                TwoButtonPayload(
                    leftButtonChanged = oldItem.leftButton != leftButton,
                    rightButtonChanged = oldItem.rightButton != rightButton,
                    boxChanged = oldItem.box != box,
                )
            } else {
                null
            }
        }

        override fun toString(): String =
            "Model(listId=$listId, leftButton=$leftButton, rightButton=$rightButton, box=$box)"
    }

    class TwoButtonHolder(itemView: View) : DelegateViewHolder(itemView) {
        /**
         * Bound once per holder view, and used to reach both nested button bindings.
         */
        val binding = TwoButtonBinding.bind(itemView)
    }


    companion object
}
