/*
 * Thin functions that map the account dialogs' parameter names onto the text, row, button and
 * bottom dialog model constructors, renaming arguments on the way, such as id to listId, boxModel
 * to box and text to title.
 */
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

// The account dialogs build their rows in these call forms. A button's analytics value is its
// parcel (the unlink dialog's confirm button carries the auth method); onlyLastAttached has no
// counterpart in the button model, nor a text row's icon in the text model.

internal fun TextLocalisedClause(id: Int, foregroundColor: BoxColor? = null, style: TextStyle = TextStyle.Default) =
    Clause.TextLocalisedClause(id, foregroundColor, style)

/**
 * Maps the underline flag onto the Click style's underlined parameter.
 */
internal fun TextStyle.Companion.Click(clickData: ClickData, underline: Boolean) = TextStyle.Click(clickData, underlined = underline)

internal fun combine(list: List<Clause>, separator: Clause?) = list.combine(separator)

internal fun TextItem(id: String, text: Clause, gravity: TrackSelection.Model.Gravity, icon: Int? = null, boxModel: Box): TrackSelection.Model =
    TrackSelection.Model(listId = id, text = text, gravity = gravity, box = boxModel)

/**
 * Defaults to the Secondary style with progress hidden; for example, SingleButtonModel("ok", text,
 * boxModel = box) yields a Secondary button with a null parcel.
 */
internal fun SingleButtonModel(
    id: String,
    text: Clause,
    style: Button.ButtonStyle = Button.ButtonStyle.Secondary,
    boxModel: Box,
    analytics: Any? = null,
    onlyLastAttached: Boolean = false,
    showProgress: Boolean = false,
): SingleButtonAdapter.SingleButtonModel =
    SingleButtonAdapter.SingleButtonModel(listId = id, title = text, box = boxModel, style = style, parcel = analytics, isShowProgress = showProgress)

/**
 * Companion form for call sites written against SingleButtonAdapter; it takes no analytics value,
 * so buttons built this way carry a null parcel.
 */
internal fun SingleButtonAdapter.Companion.SingleButtonModel(
    id: String,
    text: Clause,
    style: Button.ButtonStyle = Button.ButtonStyle.Secondary,
    boxModel: Box,
    showProgress: Boolean = false,
): SingleButtonAdapter.SingleButtonModel = account.dialogs.SingleButtonModel(id, text, style, boxModel, showProgress = showProgress)

/**
 * The cancel button becomes the left button and the confirm button the right one.
 */
internal fun TwoButtonModel(
    id: String,
    cancelButton: SingleButtonAdapter.SingleButtonModel,
    confirmButton: SingleButtonAdapter.SingleButtonModel,
    boxModel: Box,
): TwoButtonAdapter.TwoButtonModel =
    TwoButtonAdapter.TwoButtonModel(listId = id, leftButton = cancelButton, rightButton = confirmButton, box = boxModel)

/**
 * Companion form that forwards unchanged to the top-level TwoButtonModel.
 */
internal fun TwoButtonAdapter.Companion.TwoButtonModel(
    id: String,
    cancelButton: SingleButtonAdapter.SingleButtonModel,
    confirmButton: SingleButtonAdapter.SingleButtonModel,
    boxModel: Box,
): TwoButtonAdapter.TwoButtonModel = account.dialogs.TwoButtonModel(id, cancelButton, confirmButton, boxModel)

/**
 * quickDismiss sets whether the dialog adds a dismiss button, and analytics becomes its screen
 * name.
 */
internal fun BottomDialog.Companion.Configuration(id: String, content: List<ListItem>, quickDismiss: Boolean, analytics: String): BottomDialog.Configuration =
    BottomDialog.Configuration(id = id, items = content, addDismissButton = quickDismiss, screenName = analytics)
