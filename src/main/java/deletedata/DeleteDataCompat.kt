/*
 * Adapts positional, differently named arguments onto the named parameters of the UI kit's dialog,
 * text-row and button models, so the delete-data dialog's call sites keep their form.
 */
package deletedata

import adapter.ListItem
import app.banner.ui.SingleButtonAdapter
import app.banner.ui.TrackSelection
import app.banner.ui.TwoButtonAdapter
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.text.Clause
import spacing.Box

// The delete-data dialog builds its rows in these call forms (a text row's drawable has no
// counterpart in the text model).

internal fun Configuration(tag: String, items: List<ListItem>, quickDismiss: Boolean, analytics: String) =
    BottomDialog.Configuration(id = tag, items = items, addDismissButton = quickDismiss, screenName = analytics)

internal fun Model(listId: String, title: Clause, drawable: Int, alignment: TrackSelection.Model.Gravity, padding: Box) =
    TrackSelection.Model(listId = listId, text = title, gravity = alignment, box = padding)

/**
 * Primary goes to leftButton and secondary to rightButton, so argument order decides which side
 * each button takes.
 */
internal fun TwoButtonModel(
    tag: String,
    primaryButtonModel: SingleButtonAdapter.SingleButtonModel,
    secondaryButtonModel: SingleButtonAdapter.SingleButtonModel,
    padding: Box,
) = TwoButtonAdapter.TwoButtonModel(tag, leftButton = primaryButtonModel, rightButton = secondaryButtonModel, box = padding)

/**
 * isEnabled defaults to true, so leaving it out yields an enabled button.
 */
internal fun SingleButtonModel(tag: String, title: Clause, padding: Box, buttonStyle: Button.ButtonStyle, isEnabled: Boolean = true) =
    SingleButtonAdapter.SingleButtonModel(tag, title, padding, buttonStyle, isEnabled = isEnabled)

/**
 * Lets Box(top = 8) set only the top padding, leaving every other side at Box's defaults.
 */
internal operator fun Box.Companion.invoke(top: Int) = Box(paddingTop = top)
