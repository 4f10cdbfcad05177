package app.fenrania.mobile.feature.player.ui

/** Call form of [download.model.DownloadState.stateOf] used by the player's state mapper. */
fun stateOf(state: download.model.DownloadState): DownloadState = state.stateOf()
