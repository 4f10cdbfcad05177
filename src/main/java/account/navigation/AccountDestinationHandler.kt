/*
 * Turns dialog destinations into the screens that show them. Navigation calls canHandle first,
 * which accepts any DialogState, and only then calls createScreen. createScreen branches on the
 * dialog's subtype: the auth and welcome dialogs share one auth-dialog destination that differs
 * only by mode, and the premium promo picks its screen by variant.
 */
package account.navigation

import app.dialog.state.DialogState
import app.navigation.fragment.Destination
import app.navigation.fragment.Screen
import app.fenrania.mobile.feature.account.ui.screens.account.AccountContract
import app.fenrania.mobile.feature.account.ui.screens.auth.dialog.AuthDialogContract
import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoContract

class AccountDestinationHandler : Destination.DestinationMatcher {

    override fun canHandle(destination: Destination): Boolean {
        return destination is DialogState
    }

    /**
     * Relies on canHandle having returned true, because any other Destination fails the cast with
     * a ClassCastException.
     */
    override fun createScreen(destination: Destination): Screen {
        return when (val dialogState = destination as DialogState) {
            is DialogState.Profile -> AccountContract.key()
            is DialogState.AuthDialog -> AuthDialogContract.destination(
                AuthDialogContract.Configuration(
                    AuthDialogContract.AuthDialogMode.LOGIN
                )
            )
            is DialogState.PremiumPromo -> when (dialogState.variant) {
                DialogState.PremiumPromo.Variant.MODAL -> PremiumPromoContract.promoScreen()
                DialogState.PremiumPromo.Variant.BOTTOM_SHEET -> PremiumPromoContract.bottomSheetScreen()
            }
            is DialogState.WelcomeDialog -> AuthDialogContract.destination(
                AuthDialogContract.Configuration(
                    AuthDialogContract.AuthDialogMode.WELCOME
                )
            )
        }
    }
}
