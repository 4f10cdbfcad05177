/*
 * Returns a copy of a DomainState with premiumUser set to the value given at construction.
 */
package app.fenrania.mobile.feature.player.ui.player

import state.DomainState
import app.player.state.copy

internal class LoadingFlagUpdater(
  private val premiumUser: Boolean
) : (DomainState) -> DomainState {
  override fun invoke(state: DomainState): DomainState = state.copy(premiumUser = premiumUser)
}
