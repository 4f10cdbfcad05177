package account.dialogs

import adapter.ListItem
import app.banner.ui.SingleButtonAdapter
import app.banner.ui.TrackSelection
import app.banner.ui.TwoButtonAdapter
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.text.Clause
import app.text.ClickData
import app.text.TextStyle
import app.ui.ext.combine
import spacing.Box
import spacing.BoxColor

// The account dialogs build the shared row models under these names.
internal fun TextLocalisedClause(id: Int, foregroundColor: BoxColor? = null, style: TextStyle = TextStyle.Default) =
    Clause.TextLocalisedClause(id, foregroundColor, style)

internal fun TextStyle.Companion.Click(clickData: ClickData, underline: Boolean) = TextStyle.Click(clickData, underline)

internal fun combine(list: Collection<Clause>, separator: Clause?) = list.combine(separator)

/** A text row; the rows of these dialogs show no icon, so the icon stays unused. */
internal fun TextItem(id: String, text: Clause, gravity: TrackSelection.Model.Gravity, icon: Int? = null, boxModel: Box) =
    TrackSelection.Model(id, text = text, gravity = gravity, box = boxModel)

internal object DialogButtons {
    /** A button; the value it carries for analytics is its parcel, which the click handlers read. */
    fun SingleButtonModel(
        id: String, text: Clause, style: Button.ButtonStyle = Button.ButtonStyle.Secondary, boxModel: Box, showProgress: Boolean = false,
        analytics: Any? = null, onlyLastAttached: Boolean = true,
    ) = SingleButtonAdapter.SingleButtonModel(id, text, boxModel, style, parcel = analytics, isShowProgress = showProgress)
}

internal object DialogButtonRows {
    fun TwoButtonModel(id: String, cancelButton: SingleButtonAdapter.SingleButtonModel, confirmButton: SingleButtonAdapter.SingleButtonModel, boxModel: Box) =
        TwoButtonAdapter.TwoButtonModel(id, cancelButton, confirmButton, boxModel)
}

internal fun SingleButtonModel(
    id: String, text: Clause, style: Button.ButtonStyle = Button.ButtonStyle.Secondary, boxModel: Box, showProgress: Boolean = false,
    analytics: Any? = null, onlyLastAttached: Boolean = true,
) = DialogButtons.SingleButtonModel(id, text, style, boxModel, showProgress, analytics, onlyLastAttached)

internal fun TwoButtonModel(id: String, cancelButton: SingleButtonAdapter.SingleButtonModel, confirmButton: SingleButtonAdapter.SingleButtonModel, boxModel: Box) =
    DialogButtonRows.TwoButtonModel(id, cancelButton, confirmButton, boxModel)

/** Without quick dismiss the dialog has no dismiss button: it closes through its own buttons. */
internal fun BottomDialog.Companion.Configuration(id: String, content: List<ListItem>, quickDismiss: Boolean, analytics: String) =
    BottomDialog.Configuration(id, content, quickDismiss, analytics)
