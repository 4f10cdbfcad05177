/*
 * Shows list-based bottom sheets keyed by Configuration.id, and refreshes the items of a sheet
 * that is still alive instead of opening a second one. attach must run first to supply the
 * FragmentManager and the row delegates; until then show does nothing. Sheets are held through
 * weak references, and each one clears its own entry when its lifecycle is destroyed. dismissAll
 * closes every tracked sheet and forgets it.
 */
package app.fenrania.mobile.framework.uikit.components.dialog

import adapter.DelegateAdapter
import adapter.ListItem
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.fenrania.mobile.framework.uikit.components.views.RecyclerBottomDialog
import app.banner.ui.SingleButtonAdapter
import app.ui.ext.dp
import java.lang.ref.WeakReference
import app.ui.R.string as ResourceIdsFour
import spacing.Box
import app.text.Clause

class BottomDialog {
    data class Configuration(
        val id: String,
        val items: List<ListItem>,
        val addDismissButton: Boolean = true,
        val screenName: String = "RecyclerBottomDialog"
    )

    private var fragmentManager: FragmentManager? = null

    /**
     * Keyed by Configuration.id. An entry whose reference has been cleared or collected counts as
     * no dialog.
     */
    private val dialogs = mutableMapOf<String, WeakReference<RecyclerBottomDialog>>()

    private val delegates = mutableListOf<DelegateAdapter<*, *>>()

    companion object {}

    private fun createDismissAction(): ListItem {
        return SingleButtonAdapter.SingleButtonModel(
            listId = "LIST_ID_DISMISS_ACTION",
            title = Clause.TextLocalisedClause(ResourceIdsFour.dismiss),
            box = Box(position = Box.BoxPosition.OutOfBox(false))
                .setMarginHorizontal(20.dp)
        )
    }

    private fun canShow(): Boolean {
        return fragmentManager != null && delegates.isNotEmpty()
    }

    private fun hasDialog(configuration: Configuration): Boolean {
        return dialogs[configuration.id]?.get() != null
    }

    /**
     * The dismiss row is appended last only when addDismissButton is true; otherwise takeIf yields
     * null and orEmpty turns that into no extra rows.
     */
    private fun bindItems(configuration: Configuration, dialog: RecyclerBottomDialog) {
        dialog.submitItems(
            configuration.items + listOf(createDismissAction()).takeIf { configuration.addDismissButton }.orEmpty()
        )
    }

    private fun updateItems(configuration: Configuration, dialog: RecyclerBottomDialog) {
        dialog.updateItems(
            configuration.items + listOf(createDismissAction()).takeIf { configuration.addDismissButton }.orEmpty()
        )
    }

    fun dismissAll() {
        dialogs.values.forEach { reference ->
            reference.get()?.dismiss()
        }
        dialogs.clear()
    }

    fun attach(fragmentManager: FragmentManager, vararg delegates: DelegateAdapter<*, *>) {
        this.fragmentManager = fragmentManager
        // Replaces the delegates rather than adding to them, so repeated attach calls don't
        // duplicate them.
        this.delegates.clear()
        this.delegates.addAll(delegates)
    }

    fun show(configuration: Configuration) {
        // A live dialog with the same id only gets its items replaced through updateItems. Its
        // arguments and delegates stay as first set.
        if (hasDialog(configuration)) {
            dialogs[configuration.id]?.get()?.let { existingDialog ->
                updateItems(configuration, existingDialog)
            }
            return
        }

        if (!canShow()) return

        val recyclerBottomDialog = RecyclerBottomDialog()
        recyclerBottomDialog.arguments = bundleOf("screen_name" to configuration.screenName)
        // Registered before show, so a second show with this id right away finds it and updates it
        // instead.
        dialogs[configuration.id] = WeakReference(recyclerBottomDialog)
        recyclerBottomDialog.setDelegates(delegates)

        val observer = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // The cleared WeakReference stays in the map, so hasDialog reports false until a
                // new show replaces the entry.
                dialogs[configuration.id]?.get()?.lifecycle?.removeObserver(this)
                dialogs[configuration.id]?.clear()
            }
        }
        recyclerBottomDialog.lifecycle.addObserver(observer)

        bindItems(configuration, recyclerBottomDialog)
        recyclerBottomDialog.show(fragmentManager!!, BottomDialog::class.java.name)
    }

    /**
     * Only refreshes a dialog that already exists; it never opens one.
     */
    fun update(configuration: Configuration) {
        if (hasDialog(configuration = configuration)) {
            show(configuration)
        }
    }
}
