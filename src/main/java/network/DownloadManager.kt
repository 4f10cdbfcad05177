/*
 * Suspending operations that start, pause, resume and delete track downloads by id, plus a flow of
 * per-track download info and a size query.
 */
package network

import download.model.DownloadRequest
import download.model.TrackDownloadInfo
import download.model.TrackId
import kotlinx.coroutines.flow.Flow

interface DownloadManager {
    suspend fun startDownloads(requests: Set<DownloadRequest>)
    suspend fun pauseDownload(trackId: String)
    suspend fun resumeDownload(trackId: String)
    suspend fun deleteDownload(trackId: String)
    /**
     * The only delete that returns a Result, so its failure reaches the caller as a value.
     */
    suspend fun deleteTrack(trackId: String): Result<Unit>
    suspend fun clearCache()
    suspend fun removeAll()
    fun observeDownloads(): Flow<Map<TrackId, TrackDownloadInfo>>
    suspend fun getDownloadsSize(): Long
}
