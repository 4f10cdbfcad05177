/*
 * Models the closed set of player screen actions as a sealed hierarchy: actions without arguments
 * are data objects and the rest are data classes carrying their value, so a when over PlayerAction
 * can be exhaustive without an else branch.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.fenrania.mobile.framework.uikit.components.views.PlayerControls
import app.fenrania.mobile.framework.uikit.components.views.SeekBar
import app.player.state.SleepTimerOption
import app.fenrania.mobile.feature.player.ui.player.PlayerDialogFactory as PlayerDialog

sealed class PlayerAction {

    /**
     * The empty companion object lets extension members be declared on PlayerAction.Companion.
     */
    companion object {}

    data object ActionsMenuClick : PlayerAction()

    data object SleepTimerClick : PlayerAction()

    data class SleepTimerChanged(val duration: SleepTimerOption) : PlayerAction()

    data class PlayerControlClick(val control: PlayerControls.ControlButton) : PlayerAction()

    data object RatingClick : PlayerAction()

    data object PlaylistClick : PlayerAction()

    data object FavoritesClick : PlayerAction()

    data object DurationTimerClick : PlayerAction()

    data object PlaybackSpeedClick : PlayerAction()

    data object DownloadClick : PlayerAction()

    data object PremiumCtaClick : PlayerAction()

    data object CollapseClick : PlayerAction()

    data class LinkClick(val link: String) : PlayerAction()

    data class EmailClick(val email: String) : PlayerAction()

    data class PlaybackSpeedSelected(val speed: Double) : PlayerAction()

    data class SeekBarUserTrackingEvent(val event: SeekBar.SeekPosition): PlayerAction()

    /**
     * The position is passed through as given, with no range check here.
     */
    data class AudioItemChanged(val position: Int): PlayerAction()

    /**
     * Carries a PlayerDialogFactory.Action, which is imported under the alias PlayerDialog.
     */
    data class DialogActionClick(val action: PlayerDialog.Action) : PlayerAction()
}
