/*
 * Defines the auth dialog's contract: a navigation destination that builds AuthDialogFragment with
 * a parcelable Configuration naming its mode, plus its state and event types. DomainState holds
 * the mode and a completion flag, UiState holds list items and that flag, and events cover
 * provider clicks, deferring sign-in and two link taps.
 */
package app.fenrania.mobile.feature.account.ui.screens.auth.dialog

import android.os.Parcelable
import app.ui.ext.withConfiguration
import adapter.ListItem
import kotlinx.parcelize.Parcelize
import app.navigation.fragment.FragmentDestination
import app.banner.ui.SignInOptionsAdapter.SignInModel

internal interface AuthDialogContract {

    companion object AuthDialogDestination {

        private const val KEY_AUTH_DIALOG = "KEY_AUTH_DIALOG"

        /**
         * Every destination shares one key; its lambda creates a new AuthDialogFragment and
         * attaches the given configuration.
         */
        fun destination(
            configuration: Configuration,
        ): FragmentDestination =
            FragmentDestination.create(KEY_AUTH_DIALOG) {
                AuthDialogFragment().withConfiguration(configuration)
            }
    }

    /**
     * Parcelize generates the Parcelable implementation.
     */
    @Parcelize
    data class Configuration(
        val variant: AuthDialogMode,
    ) : Parcelable

    enum class AuthDialogMode {
        LOGIN, WELCOME
    }

    data class UiState(
        val items: List<ListItem>,
        val actionCompleted: Boolean,
    )

    /**
     * The defaults start in LOGIN mode with no action completed.
     */
    data class DomainState(
        val actionCompleted: Boolean = false,
        val variant: AuthDialogMode = AuthDialogMode.LOGIN,
    )

    sealed interface AuthDialogEvent {
        data class AuthMethodClick(
            val method: SignInModel.Provider,
        ) : AuthDialogEvent

        data object SignInLaterClick : AuthDialogEvent
        data object PrivacyLinkClick : AuthDialogEvent
        data object AgreementLinkClick : AuthDialogEvent
    }
}
