/*
 * A search field view that inflates its own layout into itself and exposes user actions as flows:
 * close taps, clear taps, input focus changes and every text change. Listeners are wired once in
 * init after inflation, and each pushes into its flow with tryEmit, which does not suspend and can
 * run inside UI callbacks. Callers drive the view back through setSearchOpened and setSearchQuery.
 */
package app.fenrania.mobile.framework.uikit.components.views

import android.animation.LayoutTransition
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.fenrania.mobile.framework.uikit.components.R
import app.fenrania.mobile.framework.uikit.components.databinding.InternalViewsSearchBarBinding
import keyboard.hideKeyboard
import by.kirich1409.viewbindingdelegate.viewBinding
import app.flow.eventFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class SearchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: InternalViewsSearchBarBinding by viewBinding(InternalViewsSearchBarBinding::bind)
    private val _clearClicks: MutableSharedFlow<Unit> = eventFlow()
    private val _closeClicks: MutableSharedFlow<Unit> = eventFlow()
    private val _queryChanges: MutableSharedFlow<String> = eventFlow()
    private val _focusChanges: MutableSharedFlow<Boolean> = eventFlow()

    init {
        // Inflation must come before bindListeners, because the binding delegate looks up child
        // views in this layout.
        inflate(context, R.layout.internal_views_search_bar, this)
        // This animates the close and clear buttons appearing and disappearing when
        // setSearchOpened changes their visibility.
        layoutTransition = LayoutTransition()
        bindListeners()
    }

    private fun bindListeners() {
        binding.searchBarBtnClose.setOnClickListener { _closeClicks.tryEmit(Unit) }
        binding.searchBarInput.setOnFocusChangeListener { _, hasFocus ->
            _focusChanges.tryEmit(hasFocus)
        }
        binding.searchBarInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The full current text is emitted after every edit, including edits caused by
                // setSearchQuery; a null Editable is skipped.
                if (s != null) _queryChanges.tryEmit(s.toString())
            }
        })
        binding.searchBarBtnClear.setOnClickListener { _clearClicks.tryEmit(Unit) }
    }

    val closeClicks: Flow<Unit> get() = _closeClicks
    val clearClicks: Flow<Unit> get() = _clearClicks
    val focusChanges: Flow<Boolean> get() = _focusChanges
    val queryChanges: Flow<String> get() = _queryChanges

    /**
     * Both buttons show only while open. Closing also hides the keyboard and clears input focus,
     * so focusChanges then emits false.
     */
    fun setSearchOpened(opened: Boolean) {
        binding.searchBarBtnClose.visibility = if (opened) View.VISIBLE else View.GONE
        binding.searchBarBtnClear.visibility = if (opened) View.VISIBLE else View.GONE
        if (!opened) {
            hideKeyboard()
            binding.searchBarInput.clearFocus()
        }
    }

    fun setSearchQuery(query: String) {
        // Skipping an equal value keeps setText from re-emitting the same query through
        // queryChanges, so feeding queryChanges back into this method does not loop.
        if (binding.searchBarInput.text?.toString() != query) {
            binding.searchBarInput.setText(query)
        }
    }
}
