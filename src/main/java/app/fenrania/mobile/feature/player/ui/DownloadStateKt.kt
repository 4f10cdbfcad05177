/*
 * Maps download-source states to the UI's DownloadState, either one source at a time or combined
 * over a collection.
 */
package app.fenrania.mobile.feature.player.ui

import download.model.DownloadSourceState
import download.model.DownloadStates

// Combines the states of several sources: average progress while any is pending or not all are completed
fun Collection<DownloadSourceState>.aggregateState(): DownloadState {
	return if (isNotEmpty()) {
		if (
			any { state ->
				DownloadStates.isPending(state)
			}
		) {
			// A pending source wins over every other check, e.g. InProgress 40 with Queued gives
			// (40 + 0) / 2 = 20.
			DownloadState.Downloading(progress = sumOf { it.toPercent().toDouble() }.div(size).toInt())
		} else {
			// With nothing pending, a single Unavailable source makes the whole set NotDownloaded,
			// even if the rest are Completed.
			if (none { it is DownloadSourceState.Unavailable }) {
				if (all { it is DownloadSourceState.Completed }) {
					DownloadState.Downloaded
				} else {
					// A mix such as Completed and Failed gives (100 + 0) / 2 = 50 through the
					// truncating toInt.
					DownloadState.Downloading(progress = sumOf { it.toPercent().toDouble() }.div(size).toInt())
				}
			} else {
				DownloadState.NotDownloaded
			}
		}
	} else {
		// An empty collection counts as not downloaded.
		DownloadState.NotDownloaded
	}
}

/**
 * A Queued source maps to progress 0, which the button shows as animating.
 */
fun DownloadSourceState.stateOf(): DownloadState {
	return when (this) {
		is DownloadSourceState.Cancelled,
		is DownloadSourceState.Failed,
		is DownloadSourceState.Unavailable,
		-> DownloadState.NotDownloaded
		is DownloadSourceState.Queued -> DownloadState.Downloading(progress = 0)
		is DownloadSourceState.InProgress -> DownloadState.Downloading(progress = progress.toInt())
		is DownloadSourceState.Completed -> DownloadState.Downloaded
	}
}

/**
 * Completed counts as 100 and every non-progress state as 0, so failed sources pull the average
 * down.
 */
private fun DownloadSourceState.toPercent(): Float {
	return when (this) {
		is DownloadSourceState.Cancelled -> 0f
		is DownloadSourceState.Queued -> 0f
		is DownloadSourceState.InProgress -> progress
		is DownloadSourceState.Failed -> 0f
		is DownloadSourceState.Completed -> 100f
		is DownloadSourceState.Unavailable -> 0f
	}
}

// A source's state as the player reports it, for the list builders.
fun download.model.DownloadState.stateOf(): DownloadState = when (this) {
	is download.model.DownloadState.Idle, is download.model.DownloadState.Cancelled, is download.model.DownloadState.Failed -> DownloadState.NotDownloaded
	is download.model.DownloadState.Pending, is download.model.DownloadState.Paused -> DownloadState.Downloading(progress = 0)
	is download.model.DownloadState.Downloading -> DownloadState.Downloading(progress = progress)
	is download.model.DownloadState.Completed -> DownloadState.Downloaded
}
