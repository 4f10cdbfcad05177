/*
 * Shows a list item with one action button and publishes its taps as a Flow of the bound model.
 * When the list supplies no payloads, every button property is written from the model. Otherwise
 * only the fields flagged in SingleButtonPayload are rewritten. Those payloads come from
 * SingleButtonModel.changePayload, which compares the old item with the new one field by field.
 * Each bind replaces the click listener, so a tap always emits the model from the latest bind.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import app.flow.FlowFactory
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.fenrania.view.inflateLayout
import app.text.Clause
import app.ui.binding2.SingleButtonBinding
import app.ui.ext.applyBoxStyle
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import kotlinx.coroutines.flow.Flow
import app.ui.R.layout as LayoutIds
import spacing.ActionItem
import spacing.Box
import spacing.BoxItem

class SingleButtonAdapter : DelegateAdapter<SingleButtonAdapter.SingleButtonModel, SingleButtonAdapter.SingleButtonHolder>(
    LayoutIds.single_button,
    { _, data: Any, -> data is SingleButtonModel },
) {

    /**
     * Отправляет данные о нажатии на кнопку
     */
    private val _clicks = FlowFactory.create<SingleButtonModel>()
    // Read-only view of the click stream. Each emission is the model that was bound when the
    // button was tapped.
    val clicks: Flow<SingleButtonModel>
        get() = _clicks

    private fun bindChanges(data: SingleButtonModel, holder: SingleButtonHolder, payloads: List<Any>) {
        // Payloads of any other type are ignored. Several payloads are applied one after another,
        // and each one rewrites only the fields it flags.
        val mirrorPayloads = payloads.filterIsInstance<SingleButtonPayload>()
        mirrorPayloads.forEach {

            // Each flag re-applies one field from the current data. For example, if only the title
            // changed, only setText runs and the style, enabled and progress state stay untouched.
            if (it.isBoxChanged) {
                data.box.applyBoxStyle(holder.binding.root)
            }

            if (it.isTitleChanged) {
                holder.binding.internalDelegateLargeActionButton.setText(data.title)
            }

            if (it.isButtonStyleChanged) {
                holder.binding.internalDelegateLargeActionButton.applyStyle(data.style)
            }

            if (it.isEnabledChanged) {
                holder.binding.internalDelegateLargeActionButton.isEnabled = data.isEnabled
            }

            if (it.isShowProgressChanged) {
                holder.binding.internalDelegateLargeActionButton.setLoading(data.isShowProgress)
            }
        }
    }

    // Full bind used when there are no payloads: it writes all five visible properties, so a
    // reused holder keeps nothing from its previous item.
    private fun bindAll(data: SingleButtonModel, holder: SingleButtonHolder) {
        data.box.applyBoxStyle(holder.binding.internalDelegateLargeActionButton)

        holder.binding.internalDelegateLargeActionButton.setText(data.title)
        holder.binding.internalDelegateLargeActionButton.isEnabled = data.isEnabled
        holder.binding.internalDelegateLargeActionButton.setLoading(data.isShowProgress)
        holder.binding.internalDelegateLargeActionButton.applyStyle(data.style)
    }

    // The base binding runs first. An empty payload list means a full bind; a non-empty list means
    // a partial update.
    override fun onBindViewHolder(holder: SingleButtonHolder, data: SingleButtonModel, pos: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, data, pos, payloads)

        if (payloads.isEmpty()) {
            bindAll(data, holder)
        } else {
            bindChanges(data, holder, payloads)
        }

        // The listener is replaced on every bind and captures this data, so a recycled holder
        // emits its newest model and not one it showed before.
        holder.binding.internalDelegateLargeActionButton.setOnClickListener {
            _clicks.tryEmit(data)
        }
    }

    // The binding is created once here, when the holder is constructed, and is reused by every
    // later bind.
    override fun onCreateViewHolder(parent: ViewGroup): SingleButtonHolder {
        return SingleButtonHolder(parent.inflateLayout(layoutId))
    }

    // Marks which model fields differ between the old and new item. The constructor values are
    // private, and bindChanges reads them through the is-prefixed getters.
    private data class SingleButtonPayload(
        private val titleChanged: Boolean,
        private val boxChanged: Boolean,
        private val buttonStyleChanged: Boolean,
        private val enabledChanged: Boolean,
        private val showProgressChanged: Boolean,
    ) {
        val isTitleChanged: Boolean get() = titleChanged
        val isBoxChanged: Boolean get() = boxChanged
        val isButtonStyleChanged: Boolean get() = buttonStyleChanged
        val isEnabledChanged: Boolean get() = enabledChanged
        val isShowProgressChanged: Boolean get() = showProgressChanged

        override fun toString(): String =
            "Payload(titleChanged=$titleChanged, boxChanged=$boxChanged, buttonStyleChanged=$buttonStyleChanged, " +
                "enabledChanged=$enabledChanged, showProgressChanged=$showProgressChanged)"
    }

    // Delegates ActionItem to box, so action-related members come from the box value. The defaults
    // give a Secondary, enabled button with no progress shown.
    data class SingleButtonModel(
        override val listId: String,
        val title: Clause,
        val box: Box,
        val style: Button.ButtonStyle = Button.ButtonStyle.Secondary,
        override val parcel: Any? = null,
        val isEnabled: Boolean = true,
        val isShowProgress: Boolean = false,
    ) : BoxItem, ActionItem by box {
        /**
         * An old item with title A and a new one with title B, all else equal, gives a payload
         * with only titleChanged true. A payload is returned even when no field differs. Any other
         * old type yields null.
         */
        override fun changePayload(oldItem: Any): Any? {
            return if (oldItem is SingleButtonModel) {
                SingleButtonPayload(
                    titleChanged = oldItem.title != title,
                    boxChanged = oldItem.box != box,
                    buttonStyleChanged = oldItem.style != style,
                    enabledChanged = oldItem.isEnabled != isEnabled,
                    showProgressChanged = oldItem.isShowProgress != isShowProgress,
                )
            } else {
                null
            }
        }

        override fun toString(): String =
            "Model(listId=$listId, title=$title, box=$box, style=$style, parcel=$parcel, " +
                "enabled=$isEnabled, showProgress=$isShowProgress)"
    }

    class SingleButtonHolder(itemView: View) : DelegateViewHolder(itemView) {
        /**
         * Bound once per holder view, so binds never look views up again.
         */
        val binding = SingleButtonBinding.bind(itemView)
    }


    companion object
}
