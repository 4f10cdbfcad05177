/*
 * Routes a single PlayerAction to one relay method on PlayerViewModel; each handler instance wraps
 * one event, and handle() dispatches it by its type.
 */
package app.fenrania.mobile.feature.player.ui.player

internal class UiEventHandler(
  private val viewModel: PlayerViewModel,
  private val event: PlayerAction
) {
  /**
   * Suspending, so it must run inside a coroutine. Each branch makes exactly one call, and actions
   * that carry data pass their field (position, control, tracking event, speed, duration, link,
   * action or email) unchanged.
   */
  suspend fun handle() {
    when (event) {
      is PlayerAction.ActionsMenuClick -> viewModel.relayPlaybackInfoDialog()
      is PlayerAction.CollapseClick -> viewModel.relayBackEvent()
      is PlayerAction.DownloadClick -> viewModel.relayDownloadAction()
      is PlayerAction.FavoritesClick -> viewModel.relayFavoritesClick()
      is PlayerAction.PlaylistClick -> viewModel.relayOpenPlaylist()
      is PlayerAction.AudioItemChanged -> viewModel.relayPlayAudioItem(event.position)
      is PlayerAction.PlayerControlClick -> viewModel.relayControlAction(event.control)
      is PlayerAction.SeekBarUserTrackingEvent -> viewModel.relaySeekProgress(event.event)
      is PlayerAction.RatingClick -> viewModel.relayShowRateDialog()
      is PlayerAction.PlaybackSpeedClick -> viewModel.relayShowSpeedDialog()
      is PlayerAction.PlaybackSpeedSelected -> viewModel.relaySetPlaybackSpeed(event.speed)
      is PlayerAction.SleepTimerClick -> viewModel.relayShowSleepTimer()
      is PlayerAction.SleepTimerChanged -> viewModel.relayApplySleepTimer(event.duration)
      is PlayerAction.DurationTimerClick -> viewModel.relayDurationTimerClick()
      is PlayerAction.LinkClick -> viewModel.relayOpenLink(event.link)
      is PlayerAction.DialogActionClick -> viewModel.relayShowPlayerDialog(event.action)
      is PlayerAction.PremiumCtaClick -> viewModel.relayRequireSubscription()
      is PlayerAction.EmailClick -> viewModel.relayOpenDeepLink(event.email)
    }
  }
}
