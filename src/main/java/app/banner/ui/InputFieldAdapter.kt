/*
 * Shows a single text input row inside a delegate-based list and reports what the user types. The
 * constructor passes the layout and a predicate that matches only Model items. A full bind sets
 * every view property from the Model. A partial bind uses the Payload built by Model.changePayload
 * to rebind only the fields that changed. After either bind, a fresh TextWatcher is attached that
 * emits the current text on the events flow under the item's listId.
 */
package app.banner.ui

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import binding.InputFieldBinding
import adapter.DelegateAdapter
import adapter.DelegateViewHolder
import adapter.ListItem
import app.flow.FlowFactory
import app.ui.ext.applyBoxStyle
import app.ui.ext.bindHint
import app.ui.ext.bindVisibleText
import kotlinx.coroutines.flow.Flow
import app.ui.R.layout as LayoutIds
import spacing.ActionItem
import spacing.Box
import app.text.Clause
import app.fenrania.view.inflateLayout

class InputFieldAdapter : DelegateAdapter<InputFieldAdapter.Model, InputFieldAdapter.ViewHolder>(
    LayoutIds.input_field,
    { _, data -> data is Model }
) {

    class ViewHolder(itemView: View) : DelegateViewHolder(itemView) {

        val binding = InputFieldBinding.bind(itemView)

        /**
         * Holds the watcher attached by the last bind, so the next bind can detach it before the
         * holder is reused.
         */
        var textWatcher: TextWatcher? = null
    }

    private val mutableEvents = FlowFactory.create<InputChannelModel>()
    // Exposes the emitter read-only, so collectors can observe typed text but cannot emit into it.
    val events: Flow<InputChannelModel>
        get() = mutableEvents

    // Has one flag per Model property, each true when the old and new values differ.
    private data class Payload(
        val labelChanged: Boolean,
        val textChanged: Boolean,
        val hintChanged: Boolean,
        val editTextHeightChanged: Boolean,
        val inputTypeChanged: Boolean,
        val boxChanged: Boolean,
        val requestFocusChanged: Boolean,
        val errorChanged: Boolean
    )

    data class InputChannelModel(val listId: String, val input: String?)

    data class Model(
        override val listId: String,
        val text: String?,
        val label: Clause?,
        val hint: Clause?,
        val editTextHeight: Int,
        val requestFocus: Boolean = false,
        val inputType: InputType,
        val error: ErrorModel? = null,
        val box: Box = Box()
    ) : ListItem, ActionItem by box {

        /**
         * If the old item is not a Model, this returns null. Otherwise it compares the two models
         * field by field. For example, if only text differs, the result is Payload(false, true,
         * false, false, false, false, false, false).
         */
        override fun changePayload(oldItem: Any): Any? {
            return when (oldItem) {
                is Model -> {
                    Payload(
                        oldItem.label != label,
                        oldItem.text != text,
                        oldItem.hint != hint,
                        oldItem.editTextHeight != editTextHeight,
                        oldItem.inputType != inputType,
                        oldItem.box != box,
                        oldItem.requestFocus != requestFocus,
                        oldItem.error != error
                    )
                }
                else -> null
            }
        }

        data class ErrorModel(
            val text: Clause?,
        )

        enum class InputType {
            TEXT, MULTILINE_TEXT, NUMBER, EMAIL
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = parent.inflateLayout(layoutId)

        return ViewHolder(view)
    }

    private fun applyPayloads(
        holder: ViewHolder,
        model: Model,
        payloads: List<Any>
    ) {
        // Several payloads may arrive for one bind, and each is applied in turn. Entries that are
        // not a Payload are ignored.
        val changePayloads = payloads.mapNotNull { it as? Payload }

        changePayloads.forEach { payload ->
            if (payload.labelChanged) {
                holder.binding.label.bindVisibleText(model.label)
            }

            if (payload.textChanged) {
                holder.bindText(model.text)
            }

            if (payload.hintChanged) {
                holder.binding.editText.bindHint(model.hint)
            }

            if (payload.editTextHeightChanged) {
                // The layout params are assigned back so the view gets them again with the new
                // height, not just changed in place.
                holder.binding.editText.layoutParams = holder.binding.editText.layoutParams.apply {
                    this.height = model.editTextHeight
                }
            }

            if (payload.inputTypeChanged) {
                holder.binding.editText.inputType = model.inputType.toInputType()
            }

            // Focus is only requested when the flag turns on. Turning it off leaves the current
            // focus as it is.
            if (payload.requestFocusChanged && model.requestFocus) {
                holder.binding.editText.focus()
            }

            if (payload.errorChanged) {
                holder.bindError(model.error)
            }
        }
    }

    // Maps the model's input kind to platform input-type bits. For example, MULTILINE_TEXT
    // combines the text class with the multi-line and sentence-capitalisation flags.
    private fun Model.InputType.toInputType(): Int = when (this) {
        Model.InputType.TEXT -> InputType.TYPE_CLASS_TEXT
        Model.InputType.MULTILINE_TEXT -> (InputType.TYPE_CLASS_TEXT
                or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        Model.InputType.NUMBER -> InputType.TYPE_CLASS_NUMBER
        Model.InputType.EMAIL -> (InputType.TYPE_CLASS_TEXT
                or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
    }

    private fun bindAll(holder: ViewHolder, model: Model) {
        // Box styling is applied only here, during a full bind.
        model.box.applyBoxStyle(holder.itemView)

        holder.binding.label.bindVisibleText(model.label)
        holder.binding.editText.inputType = model.inputType.toInputType()
        holder.binding.editText.bindHint(model.hint)
        holder.binding.editText.layoutParams = holder.binding.editText.layoutParams.apply {
            height = model.editTextHeight
        }
        if (model.requestFocus) {
            holder.binding.editText.focus()
        }
        // The text is set after the input type, hint and height are already configured.
        holder.bindText(model.text)
        holder.bindError(model.error)
    }

    /**
     * Requests input control focus and shows soft keyboard
     */
    private fun EditText.focus() {
        isFocusable = true
        isFocusableInTouchMode = true
        visibility = View.VISIBLE
        isEnabled = true
        isCursorVisible = true

        // Focus and the keyboard request are posted to run later on the view's message queue, not
        // immediately during the bind.
        post {
            requestFocus()

            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(this, InputMethodManager.SHOW_FORCED, null)
        }
    }

    private fun ViewHolder.bindError(errorModel: Model.ErrorModel?) {
        // The activated flag is set exactly when an error model is present. The helper text shows
        // that error's text, which may be null.
        binding.editText.isActivated = errorModel != null
        binding.helperText.bindVisibleText(errorModel?.text)
    }

    private fun ViewHolder.bindText(text: String?) {
        // Text is only replaced when it differs, so a bind that carries the text the user already
        // typed leaves the cursor alone. For example, if the field holds "ab" and the model has
        // "abc", the text is set and the selection moves to 3.
        if (binding.editText.text?.toString() != text) {
            binding.editText.setText(text)
            binding.editText.setSelection(binding.editText.length())
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        model: Model,
        position: Int,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, model, position, payloads)
        // The old watcher is removed before binding. This keeps bindText's setText from emitting
        // an event, and keeps a recycled holder from reporting text under the previous item's
        // listId.
        holder.textWatcher?.let { holder.binding.editText.removeTextChangedListener(it) }
        holder.textWatcher = null
        if (payloads.isEmpty()) {
            bindAll(holder, model)
        } else {
            applyPayloads(holder, model, payloads)
        }

        // The watcher fires for user typing. It reports the full text
        // under this item's listId.
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The listId is captured from the model bound in this call, and the event carries
                // the whole current text.
                mutableEvents.tryEmit(InputChannelModel(model.listId, s.toString()))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        holder.binding.editText.addTextChangedListener(watcher)
        holder.textWatcher = watcher
    }
}
