/*
 * Gives the e-mail code screen's view model, mapper and fragment the calls they use. Each one
 * forwards to a member of the shared auth, navigation, row, text or component types, renaming or
 * reordering its parameters. Nothing here keeps state: each function or property builds a model or
 * command, or forwards a call, when it runs. The grouping objects only give call sites nested
 * names such as ConfirmDialogItems.TrackSelection.Alignment.CENTER_HORIZONTAL.
 */
package app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm

import app.auth.AuthAction
import app.auth.result.LinkResponse
import app.banner.ui.InputFieldAdapter
import app.banner.ui.SingleButtonAdapter
import app.banner.ui.TrackSelection
import app.fenrania.mobile.feature.account.ui.screens.auth.email.EmailAuthContract
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.flow.DispatcherProvider
import app.navigation.fragment.Router
import app.text.Clause
import app.text.MessageResolver
import app.transition.Action
import auth3.Authenticator
import di.ConfirmAuthComponent
import display.MessageDisplayer
import display.showError
import image.Image
import spacing.Box
import spacing.BoxColor

// The e-mail code screen's files call the shared models, services and commands in these forms.
internal fun EmailCredentials(email: String, code: String) = Authenticator.AuthRequest.Email(email, code)

/**
 * The credentials go in as the named request argument. Signing in and linking take the same
 * AuthRequest, so one EmailCredentials value serves either call.
 */
internal suspend fun Authenticator.authorize(credentials: Authenticator.AuthRequest) = authorize(request = credentials)
internal suspend fun Authenticator.link(credentials: Authenticator.AuthRequest) = linkAuthMethod(credentials)
internal suspend fun Authenticator.requestEmailCode(email: String) = sendEmailCode(email)
internal val LinkResponse.link get() = data

internal fun Router.setResult(result: Any) = sendResult(result)

/**
 * The auth action is the configuration's useCase field.
 */
internal val EmailAuthContract.Configuration.action: AuthAction get() = useCase

internal fun DispatcherProvider.background() = io
internal val DispatcherProvider.default get() = computation

internal object ConfirmNavigation {
    val Back = Action.Back
}
/**
 * Every CommandFactory instance reaches the same ConfirmNavigation object, whose Back is the
 * shared Action.Back.
 */
internal val Action.CommandFactory.Navigation get() = ConfirmNavigation

/** The conflict dialog's centred text row; the row shows no icon. */
internal object ConfirmDialogItems {
    object TrackSelection {
        /**
         * linkUuid becomes the row's list id, title its text, position its gravity and spacing its
         * box.
         */
        operator fun invoke(linkUuid: String, title: Clause, iconRes: Int? = null, position: app.banner.ui.TrackSelection.Model.Gravity, spacing: Box) =
            app.banner.ui.TrackSelection.Model(linkUuid, text = title, gravity = position, box = spacing)

        object Alignment { val CENTER_HORIZONTAL = app.banner.ui.TrackSelection.Model.Gravity.CENTER_HORIZONTAL }
    }
}

internal object ConfirmTexts {
    fun Resource(id: Int, color: BoxColor?) = Clause.TextLocalisedClause(id, color)
}

internal object ConfirmPalette {
    /**
     * conflictText is a theme attribute id, not a colour value, so a theme has to resolve it
     * before use; conflictIcon is a drawable resource id.
     */
    val conflictText = app.ui.R.attr.colorNegative
    val conflictIcon = app.resources.R.drawable.ic_email
}

internal fun Box.withPaddingHorizontal(padding: Int) = paddingHorizontal(padding)

/**
 * Every inset defaults to 0f, so Drawable2(id) gives the drawable with a null tint and no insets.
 * The insets are handed on in left, right, top, bottom order.
 */
internal fun Image.LayeredImage.Factory.Drawable2(
    drawableRes: Int,
    tintColor: BoxColor? = null,
    leftInset: Float = 0f,
    rightInset: Float = 0f,
    topInset: Float = 0f,
    bottomInset: Float = 0f,
) = Image.LayeredImage.Drawable(drawableRes, tintColor, leftInset, rightInset, topInset, bottomInset)

/** The code field under the names the mapper uses. */
internal object ConfirmInputField {
    object FieldModel {
        /**
         * Takes the field's settings in the mapper's order and reorders them for the model, which
         * wants editTextHeight and requestFocus before inputType and error.
         */
        operator fun invoke(
            id: String,
            initialText: String?,
            label: Clause?,
            hint: Clause?,
            inputType: InputFieldAdapter.Model.InputType,
            error: InputFieldAdapter.Model.ErrorModel?,
            editTextHeight: Int,
            requestFocus: Boolean,
            box: Box,
        ) = InputFieldAdapter.Model(id, initialText, label, hint, editTextHeight, requestFocus, inputType, error, box)

        object InputType { val NUMBER = InputFieldAdapter.Model.InputType.NUMBER }

        fun ErrorModel(text: Clause?) = InputFieldAdapter.Model.ErrorModel(text)
    }
}

/**
 * enabled and showProgress become isEnabled and isShowProgress, and box moves up to third place,
 * ahead of style.
 */
internal fun SingleButtonAdapter.Companion.SingleButtonModel(
    id: String,
    title: Clause,
    style: Button.ButtonStyle,
    enabled: Boolean,
    showProgress: Boolean,
    box: Box,
) = SingleButtonAdapter.SingleButtonModel(id, title, box, style, isEnabled = enabled, isShowProgress = showProgress)

internal fun MessageResolver.resolve(clause: Clause) = renderText(clause)

internal val InputFieldAdapter.textChanges get() = events
internal val InputFieldAdapter.InputChannelModel.text get() = input

internal val ConfirmAuthComponent.viewModelFactory get() = viewModelFactory()
internal val ConfirmAuthComponent.bottomDialog get() = bottomDialog()

/** The fragment's events under the names it sends them. */
internal object ConfirmUiEvents {
    // The resend button sends RefreshCodeClick; the other events keep their names, and CodeEntered
    // carries the typed code.
    val NavigationIconClick = ConfirmAuthContract.ConfirmAuthEvent.NavigationIconClick
    val SubmitButtonClick = ConfirmAuthContract.ConfirmAuthEvent.SubmitButtonClick
    val ResendButtonClick = ConfirmAuthContract.ConfirmAuthEvent.RefreshCodeClick
    fun CodeEntered(code: String) = ConfirmAuthContract.ConfirmAuthEvent.CodeEntered(code)
}
internal val ConfirmAuthContract.Companion.UiEvent get() = ConfirmUiEvents

/** What the account component hands this screen: a builder of its component. */
object ConfirmAuthComponents {
    /**
     * The account component implements this, so the screen can get a ConfirmAuthComponent.Builder
     * and build its own component.
     */
    interface Injector {
        fun confirmAuthComponentBuilder(): ConfirmAuthComponent.Builder
    }
}
