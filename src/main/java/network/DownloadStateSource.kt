/*
 * Keeps download info per TrackId. save stores a whole entry, updateState changes only its state,
 * and observers receive the full map.
 */
package network

import download.model.DownloadState
import download.model.TrackDownloadInfo
import download.model.TrackId
import kotlinx.coroutines.flow.Flow

/** Stores each track's download state. */
interface DownloadStateSource {
    fun save(info: TrackDownloadInfo)
    fun updateState(trackId: TrackId, state: DownloadState)
    fun observeDownloadState(): Flow<Map<TrackId, TrackDownloadInfo>>
    fun deleteAllDownloadStates()
    suspend fun deleteDownloadState(trackId: String)
}
