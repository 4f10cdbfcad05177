/*
 * Defines the contract for the email-entry step of authentication: the domain state the screen
 * logic holds, the list-based UI state derived from it, the error kinds shown under the input, and
 * the user events sent back from the view. The companion builds navigation destinations that open
 * the same fragment under the same tag. They differ only in the AuthAction placed in its
 * configuration.
 */
package app.fenrania.mobile.feature.account.ui.screens.auth.email.email

import app.fenrania.mobile.feature.account.ui.screens.auth.email.EmailAuthContract
import app.auth.AuthAction
import app.ui.ext.withConfiguration
import adapter.ListItem
import app.navigation.fragment.FragmentDestination

interface EmailScreenContract {

    data class UiState(
        val items: List<ListItem>,
        val showAlternativeAuthMethods: Boolean
    )

    /**
     * emailSubmitSuccess is kept apart from emailSubmitInProgress so the mapper can keep the
     * submit button locked and loading once a submit has succeeded.
     */
    data class DomainState(
        val email: String,
        val emailSubmitInProgress: Boolean,
        val showAlternativeAuthMethods: Boolean,
        val emailError: EmailError?,
        val emailSubmitSuccess: Boolean
    )

    /**
     * Each value maps to exactly one localized message under the email field in EmailStateMapper.
     */
    enum class EmailError {
        INCORRECT_EMAIL, CODE_TIMEOUT, UNKNOWN
    }

    /**
     * The text in EmailChanged carries the new field contents that the screen logic stores as
     * email.
     */
    sealed class ScreenEvent {
        data object NavigationIconClick : ScreenEvent()
        data class EmailChanged(val text: String) : ScreenEvent()

        data object SubmitButtonClick : ScreenEvent()
        data object GoogleAuthClick : ScreenEvent()
        data object VkAuthClick : ScreenEvent()
        data object FacebookAuthClick : ScreenEvent()
    }

    companion object {
        /**
         * Both factories create the fragment under the tag "EnterEmailFragment", so only the
         * configured AuthAction tells the two flows apart.
         */
        fun authorizeScreen(): FragmentDestination =
            FragmentDestination.create("EnterEmailFragment") {
                EnterEmailFragment()
                    .withConfiguration(EmailAuthContract.Configuration(AuthAction.AUTHORIZE))
            }

        fun linkEmailScreen(): FragmentDestination =
            FragmentDestination.create("EnterEmailFragment") {
                EnterEmailFragment()
                    .withConfiguration(EmailAuthContract.Configuration(AuthAction.LINK_EMAIL))
            }
    }
}
