package navigation

import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoContract
import app.navigation.fragment.Screen
import app.transition.Action
import paywall.PaywallArgs

/** The router commands the player screen sends, as the router's actions. */
object RouterCommand {
    /** The player's back (its toolbar's collapse) folds the full player to the mini one. */
    val Back: Action = Action.CollapsePlayer

    /** A screen the player opens (its playlist) shows over it, in the modal container. */
    fun Forward(screen: Screen): Action = Action.NavigateToPremiumCommand(screen)

    fun OpenExternal(destination: Screen): Action = Action.NavigateCommand(destination)

    fun OpenPaywall(args: PaywallArgs): Action = Action.NavigateToPremiumCommand(PremiumPromoContract.promoScreen())
}
