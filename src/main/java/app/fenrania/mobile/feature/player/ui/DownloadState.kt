/*
 * Three display states of a download, where only Downloading carries progress.
 */
package app.fenrania.mobile.feature.player.ui

sealed class DownloadState {
	data object NotDownloaded : DownloadState()
	data class Downloading(val progress: Int) : DownloadState()
	data object Downloaded : DownloadState()
}
