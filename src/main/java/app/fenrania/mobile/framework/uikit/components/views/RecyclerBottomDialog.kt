/*
 * A bottom sheet dialog fragment that opens fully expanded and shows one recycler. Callers push
 * delegates and items through setDelegates, submitItems and updateItems into a single
 * MultiTypeAdapter built around a SingleButtonAdapter model. onViewCreated gives the recycler that
 * adapter and dismisses the dialog on any click from the model. Subclasses use collectTillHide to
 * collect flows only while the view lifecycle is at least STARTED.
 */
package app.fenrania.mobile.framework.uikit.components.views

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import adapter.ListItem
import adapter.DelegateAdapter
import app.banner.ui.SingleButtonAdapter
import app.fenrania.mobile.framework.uikit.components.R
import app.fenrania.mobile.framework.uikit.components.databinding.InternalDialogBottomRecyclerBinding
import app.ui.setupRecycler
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.adapter.MultiTypeAdapter
import s9.collectIn
import s9.lazyNone

/**
 *  Base class for dialog with recycler view inflated
 */
open class RecyclerBottomDialog : BottomSheetDialogFragment() {
    private val binding: InternalDialogBottomRecyclerBinding by viewBinding(InternalDialogBottomRecyclerBinding::bind)
    private val model by lazyNone { SingleButtonAdapter() }
    /**
     * The adapter is created with the fragment rather than the view, so setDelegates and
     * submitItems never touch views, and the same instance is handed to the recycler in
     * onViewCreated.
     */
    private val adapter = MultiTypeAdapter(model)

    /**
     * The screen name is read from the "screen_name" argument and falls back to the class name
     * when there are no arguments or no such key.
     */
    open fun getScreenName(): String = arguments?.getString("screen_name") ?: "RecyclerBottomDialog"

    /**
     * Call this only while the fragment's view exists, since reading viewLifecycleOwner outside
     * that span throws. Collection restarts each time the view reaches STARTED, is cancelled when
     * it drops below, and ends for good when the view is destroyed.
     */
    protected fun <T> Flow<T>.collectTillHide(block: suspend (value: T) -> Unit) {
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collect(block)
            }
        }
    }

    fun setDelegates(delegates: List<DelegateAdapter<*, *>>) {
        adapter.delegates.setDelegates(delegates)
    }

    fun submitItems(items: List<ListItem>) {
        adapter.setItems(items)
    }

    fun updateItems(items: List<ListItem>) {
        adapter.updateItems(items)
    }

    /**
     * The sheet starts at full height, and skipCollapsed makes a downward drag go straight to
     * hidden instead of stopping at the collapsed peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).also {
        val behavior = (it as BottomSheetDialog).behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
    }

    /**
     * The layout is inflated by hand, and the viewBinding delegate later binds to this root view
     * through bind.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.internal_dialog_bottom_recycler, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler = binding.bottomRecyclerView
        recycler.setupRecycler(adapter)
        // Any click the button model emits closes the dialog.
        model.clicks.collectIn(lifecycleScope) {
            dismiss()
        }
    }
}
