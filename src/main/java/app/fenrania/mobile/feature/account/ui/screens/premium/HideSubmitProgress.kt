/*
 * Returns a copy of DomainState with submitInProgress set to false, keeping every other field
 * unchanged.
 */
package app.fenrania.mobile.feature.account.ui.screens.premium

import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoContract.DomainState

internal object HideSubmitProgress : (DomainState) -> DomainState {
    override fun invoke(state: DomainState) = state.copy(submitInProgress = false)
}
