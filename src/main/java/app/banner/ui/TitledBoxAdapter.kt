/*
 * Renders a text item whose background follows a Box and whose checked state sets its activation
 * and text colour, and publishes the clicked model on a flow. A full bind applies the box style,
 * the title and the checked state. A partial bind reads TitledBoxPayload flags, which
 * TitledBoxModel.changePayload computed from the old and new model, and rebinds only the flagged
 * parts. The click listener is reattached on every bind, partial ones included.
 */
package app.banner.ui

import android.view.View
import android.view.ViewGroup
import app.flow.FlowFactory
import app.fenrania.view.inflateLayout
import app.text.Clause
import app.ui.binding2.TextOnlyBinding
import app.ui.ext.applyBoxStyle
import app.ui.ext.bindVisibleText
import app.ui.ext.resolveColorAttr
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow as MutableFlow
import app.ui.R.layout as LayoutIds
import spacing.ActionItem
import spacing.Box
import spacing.BoxItem
import spacing.Listable
import app.ui.R.attr as IconRes

/**
 * Adapter for a clickable, checkable text item styled by its [spacing.Box].
 */
class TitledBoxAdapter :
    DelegateAdapter<TitledBoxAdapter.TitledBoxModel, TitledBoxAdapter.TitledBoxHolder>(
        LayoutIds.titled_box,
        { _: Int, data: Any -> data is TitledBoxAdapter.TitledBoxModel }
) {

    // Each click emits the model bound at that moment, parcel included, so collectors can tell
    // which item was tapped.
    private val _clicks: MutableFlow<TitledBoxModel> = FlowFactory.create()
    val clicks: Flow<TitledBoxModel> = _clicks

    override fun onBindViewHolder(holder: TitledBoxHolder, data: TitledBoxModel, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, data, position, payloads)

        if (payloads.isEmpty()) {
            bindContent(holder, data)
        } else {
            applyPayloads(holder, data, payloads)
        }

        // Setting the listener outside the payload branch keeps the emitted model current, even
        // when a partial bind left the views untouched.
        holder.binding.root.setOnClickListener {
            _clicks.tryEmit(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): TitledBoxHolder {
        val view = parent.inflateLayout(layoutId)
        return TitledBoxHolder(view)
    }

    // Payloads of other types are skipped. The flags are independent, so a payload with all three
    // set rebinds everything that bindContent would, but in title, checked, box order.
    private fun applyPayloads(holder: TitledBoxHolder, data: TitledBoxModel, payloads: List<Any>) {
        payloads
            .mapNotNull { it as? TitledBoxPayload }
            .forEach { payload ->

                if (payload.titleChanged) {
                    holder.binding.root.bindVisibleText(data.title)
                }

                if (payload.checkedChanged) {
                    updateChecked(holder, data.checked)
                }

                if (payload.boxChanged) {
                    data.box.applyBoxStyle(holder.binding.root)
                }
            }
    }

    // The box style is applied first and the checked colour last, both on the same root view.
    private fun bindContent(holder: TitledBoxHolder, data: TitledBoxModel) {
        data.box.applyBoxStyle(holder.binding.root)
        holder.binding.root.bindVisibleText(data.title)
        updateChecked(holder, data.checked)
    }

    // isActivated drives any activated-state drawables of the root. The text colour is resolved
    // from the theme: accent when checked, inactive otherwise.
    private fun updateChecked(holder: TitledBoxHolder, checked: Boolean) {
        holder.binding.root.isActivated = checked
        holder.binding.root.setTextColor(holder.itemView.context.resolveColorAttr(if (checked) IconRes.accent else IconRes.inactive))
    }

    class TitledBoxHolder(itemView: View) : DelegateViewHolder(itemView) {
        val binding = TextOnlyBinding.bind(itemView)
    }

    // parcel takes part in equality but not in changePayload. A change to parcel alone therefore
    // yields a payload with every flag false, so no view is rebound, yet the click listener then
    // emits the new model.
    class TitledBoxModel(
            override val listId: String,
            override val parcel: Any?,
            val title: Clause,
            val checked: Boolean,
            val box: Box
    ) : Listable, BoxItem, ActionItem by box {
        // Reports which parts changed so that only those are rebound.
        override fun changePayload(oldItem: Any): Any? {
            return if (oldItem is TitledBoxModel) {
                TitledBoxPayload(
                        titleChanged = oldItem.title != title,
                        checkedChanged = oldItem.checked != checked,
                        boxChanged = oldItem.box != box,
                )
            } else {
                null
            }
        }


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TitledBoxModel) return false
            if (listId != other.listId) return false
            if (parcel != other.parcel) return false
            if (title != other.title) return false
            if (checked != other.checked) return false
            if (box != other.box) return false
            return true
        }

        override fun hashCode(): Int {
            var result = listId.hashCode()
            // A null parcel contributes 0, in line with equals treating two null parcels as equal.
            result = 31 * result + (parcel?.hashCode() ?: 0)
            result = 31 * result + title.hashCode()
            result = 31 * result + checked.hashCode()
            result = 31 * result + box.hashCode()
            return result
        }

        override fun toString(): String {
            return "Model(listId=$listId, parcel=$parcel, title=$title, checked=$checked, box=$box)"
        }
    }

    // Private, so only this adapter's bind path reads these flags.
    private class TitledBoxPayload(
            val titleChanged: Boolean,
            val checkedChanged: Boolean,
            val boxChanged: Boolean
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TitledBoxPayload) return false
            if (titleChanged != other.titleChanged) return false
            if (checkedChanged != other.checkedChanged) return false
            if (boxChanged != other.boxChanged) return false
            return true
        }

        override fun hashCode(): Int {
            var result = titleChanged.hashCode()
            result = 31 * result + checkedChanged.hashCode()
            result = 31 * result + boxChanged.hashCode()
            return result
        }

        override fun toString(): String {
            return "Payload(titleChanged=$titleChanged, checkedChanged=$checkedChanged, boxChanged=$boxChanged)"
        }
    }
}
