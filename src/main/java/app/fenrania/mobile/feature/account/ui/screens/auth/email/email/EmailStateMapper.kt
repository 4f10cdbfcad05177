/*
 * Turns each EmailScreenContract.DomainState into a UiState holding a fixed three-item list: the
 * profile header, the email input and the submit button, always in that order.
 * showAlternativeAuthMethods passes through unchanged. The mapper keeps no state of its own, so
 * each call rebuilds the whole list from the state it is given. Only the input text, its error and
 * the button's enabled and loading flags change between calls. The header content is the same
 * every time.
 */
package app.fenrania.mobile.feature.account.ui.screens.auth.email.email

import app.banner.ui.InputFieldAdapter.Model as FieldModel
import app.banner.ui.InputFieldAdapter.Model.ErrorModel
import app.banner.ui.InputFieldAdapter.Model.InputType
import app.banner.ui.ProfileDelegate.ProfileModel
import app.banner.ui.SingleButtonAdapter
import app.fenrania.mobile.feature.account.ui.screens.auth.email.email.EmailScreenContract.DomainState
import app.fenrania.mobile.feature.account.ui.screens.auth.email.email.EmailScreenContract.EmailError
import app.fenrania.mobile.feature.account.ui.screens.auth.email.email.EmailScreenContract.UiState
import app.fenrania.mobile.framework.uikit.components.views.Button
import app.ui.ext.Dimens
import app.ui.R.attr as IconRes
import app.resources.R.drawable as IconResFour
import image.Image.LayeredImage
import image.Image.LayeredImage.Drawable
import adapter.ListItem
import app.viewmodel.StateMapper
import app.resources.R.string as ResourceIdsFour
import app.resources.R.drawable as ResourceIdsTwo
import spacing.Box
import spacing.BoxColor
import app.text.Clause.TextLocalisedClause

internal class EmailStateMapper : StateMapper<DomainState, UiState> {

    companion object {
        /**
         * These constant ids let the same row be matched across successive item lists.
         */
        private const val LIST_ID_PROFILE_HEADER = "LIST_ID_PROFILE_HEADER"
        private const val LIST_ID_EMAIL_INPUT = "LIST_ID_EMAIL_INPUT"
        private const val LIST_ID_SUBMIT_BUTTON = "LIST_ID_SUBMIT_BUTTON"
    }

    /**
     * The order of the listOf arguments is the on-screen order.
     */
    override fun invoke(state: DomainState): UiState {
        val items = listOf<ListItem>(
            buildProfileHeader(),
            buildEmailInput(state.email, state.emailError),
            buildSubmitButton(
                state.email,
                state.emailSubmitInProgress,
                state.emailSubmitSuccess
            )
        )

        return UiState(
            items = items,
            showAlternativeAuthMethods = state.showAlternativeAuthMethods
        )
    }

    /**
     * The button is enabled only when some email is typed and no submit is running or has
     * succeeded. For example, email "a@b" with loading false and success true gives enabled false
     * and loading true. After success the spinner stays on and the button cannot be pressed again.
     */
    private fun buildSubmitButton(email: String, loading: Boolean, success: Boolean): ListItem =
        SingleButtonAdapter.SingleButtonModel(
            id = LIST_ID_SUBMIT_BUTTON,
            title = TextLocalisedClause(ResourceIdsFour.emailSubmitButton),
            spacer = Box(marginTop = Dimens.dp(32))
                .setMarginHorizontal(Dimens.dp(16)),
            style = Button.ButtonStyle.Primary,
            enabled = email.isNotEmpty() && !loading && !success,
            loading = loading || success
        )

    /**
     * Uses no state, so this item is identical on every call.
     */
    private fun buildProfileHeader(): ListItem {
        val title = TextLocalisedClause(ResourceIdsFour.emailAuthTitle)
        val description = TextLocalisedClause(ResourceIdsFour.emailAuthDescription)

        // Background drawable with a tinted, padded icon on top of it
        val iconImage = LayeredImage(
            listOf(
                Drawable(IconResFour.headerIconBackground), Drawable(
                    ResourceIdsTwo.emailHeaderIcon,
                    BoxColor.ColorAttr(IconRes.headerIconTint),
                    10f,
                    10f,
                    21.5f,
                    21.5f
                )
            ),
            60f,
            60f
        )

        // The header gets only horizontal margins. The vertical spacing comes from the top margins
        // of the items below it.
        return ProfileModel(
            LIST_ID_PROFILE_HEADER,
            iconImage,
            title,
            description,
            spacer = Box().setMarginHorizontal(Dimens.dp(16))
        )
    }

    /**
     * Here, `it` is the current email text and is echoed into the field, so the field always shows
     * the text held in domain state.
     */
    private fun buildEmailInput(it: String, error: EmailError?): ListItem {
        val hint = TextLocalisedClause(ResourceIdsFour.emailInputHint)
        // The when expression covers null and every EmailError value. No error gives no
        // ErrorModel, and each error gives its own localized message. A new enum value will not
        // compile until it is handled here.
        val errorModel =
            when (error) {
                null -> null
                EmailError.UNKNOWN -> ErrorModel(
                    TextLocalisedClause(ResourceIdsFour.emailErrorUnknown)
                )
                EmailError.CODE_TIMEOUT -> ErrorModel(
                    TextLocalisedClause(ResourceIdsFour.emailErrorCodeTimeout)
                )
                EmailError.INCORRECT_EMAIL -> ErrorModel(
                    TextLocalisedClause(ResourceIdsFour.emailErrorIncorrect)
                )
            }

        // The arguments are positional. The 28dp top margin separates the field from the header,
        // and the 16dp horizontal margin matches the other two items.
        return FieldModel(
            LIST_ID_EMAIL_INPUT,
            it,
            null,
            hint,
            Dimens.dp(47),
            true,
            InputType.EMAIL,
            errorModel,
            Box(marginTop = Dimens.dp(28)).setMarginHorizontal(
                Dimens.dp(16)
            )
        )
    }
}
