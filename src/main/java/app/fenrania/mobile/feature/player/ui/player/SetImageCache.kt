/*
 * A state reducer that puts the given map of download states, keyed by string, into the player
 * state in place of the old map.
 */
package app.fenrania.mobile.feature.player.ui.player

import download.model.DownloadState
import app.player.state.DomainState
import app.player.state.copy

internal class SetImageCache(
    private val downloadStates: Map<String, DownloadState>,
) : (DomainState) -> DomainState {

    override fun invoke(state: DomainState): DomainState =
        state.copy(downloadStates = downloadStates)
}
