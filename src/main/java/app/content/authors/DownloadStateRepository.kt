/*
 * Keeps per-track download state in a DAO and exposes it through the DownloadStateSource contract.
 * Writes use blocking DAO calls or runBlocking, except deleteDownloadState, which suspends.
 * Observation wraps the DAO's flow, so each emitted map of string keys to entities reaches
 * collectors as a map of TrackId to TrackDownloadInfo.
 */
package app.content.authors

import app.fenrania.mobile.feature.content_data.data.database.entities.DownloadStateEntity
import app.content.mapping.toDownloadState
import app.content.mapping.toDownloadStateEntity
import app.content.mapping.toDownloadStatusEnum
import app.data.dao.DownloadStateDao
import download.model.DownloadState
import download.model.TrackDownloadInfo
import download.model.TrackId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import network.DownloadStateSource

class DownloadStateRepository(
    private val dao: DownloadStateDao,
) : DownloadStateSource {

    override fun observeDownloadState(): Flow<Map<TrackId, TrackDownloadInfo>> {
        val flow = dao.observeAll()
        return DownloadStateObservable(flow)
    }

    override fun deleteAllDownloadStates() {
        // runBlocking holds the calling thread until the suspend delete completes, so the call
        // returns only after deleteAll has finished.
        runBlocking { dao.deleteAll() }
    }


    override fun save(info: TrackDownloadInfo) {
        dao.insertBlocking(info.toDownloadStateEntity())
    }

    override suspend fun deleteDownloadState(trackId: String) {
        dao.deleteByTrackId(trackId)
    }

    override fun updateState(
        trackId: TrackId,
        state: DownloadState,
    ) {
        // A track with no stored row is left untouched: the method returns early instead of
        // creating one.
        val current = dao.getByTrackId(trackId.value) ?: return
        dao.insertBlocking(
            current.copy(
                state = state.toDownloadStatusEnum().name,
                progress = if (state is DownloadState.Downloading) {
                    state.progress.toFloat()
                } else {
                    current.progress
                }
            )
        )
    }

    suspend fun getAllTracksDownloadInfo() =
        dao.getAll().map { it.toDownloadState() }

    /**
     * Each collection subscribes to the DAO flow anew and maps every emission; no state is kept
     * between collections.
     */
    private class DownloadStateObservable(
        private val flow: Flow<Map<String, DownloadStateEntity>>
    ) : Flow<Map<TrackId, TrackDownloadInfo>> {
        override suspend fun collect(
            collector: FlowCollector<Map<TrackId, TrackDownloadInfo>>
        ) {
            flow.collect(DownloadStateMapCollector(collector))
        }

        private class DownloadStateMapCollector(
            private val collector: FlowCollector<Map<TrackId, TrackDownloadInfo>>
        ) : FlowCollector<Map<String, DownloadStateEntity>> {
            override suspend fun emit(value: Map<String, DownloadStateEntity>) {
                collector.emit(
                    value.mapKeys { TrackId(it.key) }
                        .mapValues { it.value.toDownloadState() }
                )
            }
        }
    }
}
