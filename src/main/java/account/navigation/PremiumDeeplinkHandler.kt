/*
 * Opens the premium promo screen for deeplinks whose path starts with other/premium/promo; any
 * segments after the third are ignored.
 */
package account.navigation

import app.deeplink.Deeplink
import app.deeplink.DeeplinkHandler
import app.navigation.fragment.Router
import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoContract
import app.transition.Action

class PremiumDeeplinkHandler(
    private val router: Router
) : DeeplinkHandler {
    override fun canHandle(deeplink: Deeplink): Boolean {
        return deeplink.getSegment(0) == "other" &&
               deeplink.getSegment(1) == "premium" &&
               deeplink.getSegment(2) == "promo"
    }

    /**
     * The deeplink's contents are never read, so every matching link leads to the same promo
     * screen.
     */
    override fun handle(deeplink: Deeplink) {
        router.navigate(Action.NavigateToPremiumCommand(PremiumPromoContract.promoScreen()))
    }
}
