/*
 * Turns the confirm screen's DomainState into a UiState of four list items in fixed order: a
 * header with the email, the code input, the submit button and the resend button. invoke hands
 * each private builder only the fields it needs, and each builder returns a new item model without
 * touching shared state. The injected MessageResolver is used only to turn the resend countdown
 * into text before it goes into a localized string.
 */
package app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm

import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmInputField as InputFieldAdapter
import app.banner.ui.ProfileDelegate
import app.banner.ui.SingleButtonAdapter
import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmAuthContract.DomainState
import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmAuthContract.UiState
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.ui.ext.Dimens
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import image.Image
import adapter.ListItem
import resources.R
import spacing.Box
import spacing.BoxColor
import app.text.Clause.DurationClause
import app.text.Clause.TextClause
import app.text.Clause.TextLocalisedClause
import app.text.MessageResolver
import app.text.TextStyle
import app.ui.R.attr as IconRes
import app.resources.R.drawable as IconResources
import app.viewmodel.StateMapper

class ConfirmAuthStateMapper(private val clauseDisplayer: MessageResolver) :
    StateMapper<DomainState, UiState> {

    /**
     * All four items are emitted on every call, so the resend button stays in the list even while
     * it is disabled.
     */
    override fun invoke(state: DomainState): UiState {
        return UiState(
            listOf(
                createHeader(state.email),
                createCodeInput(state.code, state.showCodeError),
                createSubmitButton(
                    state.code,
                    state.authInProgress,
                    state.authSuccess
                ),
                createResendButton(
                    state.canResendAfterSeconds,
                    state.canResendCode,
                    state.resendCodeInProgress
                )
            )
        )
    }

    private fun createHeader(email: String): ListItem {
        val title = TextLocalisedClause(R.string.enter_code_confirm_auth_screen)
        // The email is embedded in the localized description as a bold argument.
        val description = TextLocalisedClause(
            R.string.you_should_receive_message_confirm_auth_screen,
            args = listOf(TextClause(email, style = TextStyle.Bold))
        )

        val box = Box().withPaddingHorizontal(Dimens.dp(16))

        val profileImageDrawables = listOf(
            Image.LayeredImage.Drawable2(
                drawableRes = IconResources.profileImageBackground
            ),
            Image.LayeredImage.Drawable2(
                drawableRes = R.drawable.ic_glyph_email,
                tintColor = BoxColor.ColorAttr(IconRes.profileImageTint),
                leftInset = 17f,
                rightInset = 17f,
                topInset = 18f,
                bottomInset = 18f
            )
        )

        // Two drawables are stacked at 60 by 60: a background, then the email glyph inset 17
        // horizontally and 18 vertically and tinted from a theme attribute.
        val profileImage = Image.LayeredImage(profileImageDrawables, 60f, 60f)

        return ProfileDelegate.ProfileModel(
            "LIST_ID_HEADER",
            image = profileImage,
            title = title,
            description = description,
            box = box
        )
    }

    /**
     * The field is seeded with the current code, uses a numeric keyboard and requests focus; an
     * error message is attached only when showCodeError is true, otherwise error is null.
     */
    private fun createCodeInput(code: String, showCodeError: Boolean): ListItem {
        val hint = TextLocalisedClause(R.string.code_label_email_auth_screen)

        val inputField = InputFieldAdapter.FieldModel(
            id = INPUT_FIELD_ID,
            initialText = code,
            label = null,
            hint = hint,
            inputType = InputFieldAdapter.FieldModel.InputType.NUMBER,
            error = if (!showCodeError) null else InputFieldAdapter.FieldModel.ErrorModel(
                TextLocalisedClause(R.string.code_error_test_email_auth_screen)
            ),
            editTextHeight = Dimens.dp(47),
            requestFocus = true,
            box = Box(marginTop = Dimens.dp(16)).withPaddingHorizontal(Dimens.dp(16))
        )

        return inputField
    }


    /**
     * Enabled follows canResendCode while the spinner follows resendCodeInProgress on its own, so
     * the two flags are not tied together here.
     */
    private fun createResendButton(
        canResendAfterSeconds: Long,
        canResendCode: Boolean,
        resendCodeInProgress: Boolean
    ): ListItem {
        return SingleButtonAdapter.SingleButtonModel(
            BUTTON_RESEND_ID,
            title = if (canResendCode) {
                TextLocalisedClause(R.string.resend_button_email_auth_screen)
            } else {
                TextLocalisedClause(
                    R.string.resend_code_after_seconds_confirm_auth_screen,
                    args = listOf(
                        clauseDisplayer.resolve(
                            DurationClause(
                                canResendAfterSeconds.toDuration(DurationUnit.SECONDS),
                                DurationClause.DurationFormat.Full
                            )
                        )
                    )
                )
            },
            style = Button.ButtonStyle.Text,
            enabled = canResendCode,
            showProgress = resendCodeInProgress,
            box = Box().withPaddingHorizontal(Dimens.dp(16))
        )
    }

    private fun createSubmitButton(
        code: String,
        authInProgress: Boolean,
        authSuccess: Boolean
    ): ListItem {
        // Submitting needs a non-empty code and no auth running or finished: code "123" with both
        // flags false enables the button, while an empty code or either flag set disables it.
        val canSubmit = code.isNotEmpty() && !authInProgress && !authSuccess

        // While authSuccess is true, the spinner stays on and the button stays disabled, just as
        // during authentication.
        val showProgress = authInProgress || authSuccess

        return SingleButtonAdapter.SingleButtonModel(
            BUTTON_SUBMIT_ID,
            title = TextLocalisedClause(R.string.continue_button_email_auth_screen),
            style = Button.ButtonStyle.Primary,
            enabled = canSubmit,
            showProgress = showProgress,
            box = Box(marginTop = Dimens.dp(32)).withPaddingHorizontal(Dimens.dp(16))
        )
    }

    /**
     * Item ids for the input and the two buttons; each of the four items, header included, has a
     * distinct id.
     */
    companion object {
        private const val INPUT_FIELD_ID = "LIST_ID_INPUT"
        private const val BUTTON_SUBMIT_ID = "LIST_ID_SUBMIT_BUTTON"
        private const val BUTTON_RESEND_ID = "LIST_ID_RESEND_BUTTON"
    }

}
