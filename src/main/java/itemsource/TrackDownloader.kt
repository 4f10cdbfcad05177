/*
 * Declares how tracks are downloaded, cancelled and removed. Each start call reports one outcome,
 * and its flags turn the premium and Wi-Fi-only checks on by default.
 */
package itemsource

import download.model.DownloadRequest

interface TrackDownloader {

    /**
     * Outcomes of a start request. A batch request also returns a single result for the whole set.
     */
    sealed class DownloadResult {
        data object DownloadStarted : DownloadResult()
        data object Cancelled : DownloadResult()
        data object UserNotPremium : DownloadResult()
        data object WifiOnlyDownloadsAllowed : DownloadResult()
        data class Error(val error: Throwable) : DownloadResult()
    }

    suspend fun startTrackDownload(request: DownloadRequest, checkPremium: Boolean = true, checkWifiOnly: Boolean = true): DownloadResult
    suspend fun startBatchTracksDownload(requests: Set<DownloadRequest>, checkPremium: Boolean = true, checkWifiOnly: Boolean = true): DownloadResult
    suspend fun cancelTracksDownload(trackIds: Set<String>)
    suspend fun removeTracksDownload(trackIds: Set<String>)
}
