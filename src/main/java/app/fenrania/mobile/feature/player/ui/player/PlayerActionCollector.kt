/*
 * Routes each tapped row model to a player action by the runtime type of its parcel: menu entries,
 * sleep timer options, links and playback speeds.
 */
package app.fenrania.mobile.feature.player.ui.player

import app.banner.ui.BoxRowDelegate
import app.player.state.SleepTimerOption
import factories.FeatureState
import kotlinx.coroutines.flow.FlowCollector

class PlayerActionCollector(
    private val collector: FlowCollector<PlayerAction>
) : FlowCollector<BoxRowDelegate.BoxRowModel> {

    override suspend fun emit(value: BoxRowDelegate.BoxRowModel) {
        // A parcel matching no branch, including null, emits nothing; a Double such as 1.5 is
        // taken as a playback speed.
        when (val item = value.parcel) {
            is AdvancedSettingsStateMapper.MenuAction -> collector.emit(
                PlayerAction.DialogActionClick(item)
            )

            is SleepTimerOption -> collector.emit(PlayerAction.SleepTimerChanged(item))
            is FeatureState.Link -> collector.emit(PlayerAction.LinkClick(item.link))
            is Double -> collector.emit(PlayerAction.PlaybackSpeedSelected(item))
        }
    }

}
