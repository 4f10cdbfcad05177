/*
 * Returns a copy of a DomainState with sleepTimerDuration replaced by the option captured at
 * construction, keeping all other fields.
 */
package app.fenrania.mobile.feature.player.ui.player

import state.DomainState
import app.player.state.SleepTimerOption

internal class MediaErrorUpdater(
  private val sleepTimerDuration: SleepTimerOption
) : (DomainState) -> DomainState {
  override fun invoke(state: DomainState): DomainState =
    state.copy(
      sleepTimerDuration = sleepTimerDuration
    )
}
