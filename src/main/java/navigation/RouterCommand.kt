package navigation

import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoContract
import app.navigation.fragment.Screen
import app.transition.Action
import paywall.PaywallArgs

/** The router commands the player screen sends, as the router's actions. */
object RouterCommand {
    /** The player's back (its toolbar's collapse) folds the full player to the mini one. */
    val Back: Action = Action.CollapsePlayer

    fun Forward(screen: Screen): Action = Action.NavigateCommand(screen)

    fun OpenExternal(destination: Screen): Action = Action.NavigateCommand(destination)

    fun OpenPaywall(args: PaywallArgs): Action = Action.NavigateToPremiumCommand(PremiumPromoContract.promoScreen())
}
