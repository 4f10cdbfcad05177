/*
 * State transform that returns a copy with authInProgress cleared, leaving every other field
 * unchanged.
 */
package app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm

import app.fenrania.mobile.feature.account.ui.screens.auth.email.confirm.ConfirmAuthContract.DomainState

object HideAuthInProgress : (DomainState) -> DomainState {
    override fun invoke(state: DomainState): DomainState {
        return state.copy(authInProgress = false)
    }
}
