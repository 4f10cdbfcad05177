/*
 * Returns a copy of DomainState with submitInProgress set to true, keeping every other field
 * unchanged.
 */
package app.fenrania.mobile.feature.account.ui.screens.premium

import app.fenrania.mobile.feature.account.ui.screens.premium.PremiumPromoContract.DomainState

internal object ShowSubmitProgress : (DomainState) -> DomainState {
    override fun invoke(state: DomainState) = state.copy(submitInProgress = true)
}
