/*
 * Room DAO for the `download_states` table, looked up, deleted and replaced by trackId. Writes use
 * REPLACE on conflict and come in a suspending and a blocking form, and observeAll streams all
 * rows as a map keyed by trackId.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.MapInfo
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import app.fenrania.mobile.feature.content_data.data.database.entities.DownloadStateEntity


import kotlinx.coroutines.flow.Flow

@Dao
interface DownloadStateDao {
    @Query("SELECT * FROM download_states")
    suspend fun getAll(): List<DownloadStateEntity>

    /**
     * Blocks the caller; LIMIT 1 returns the first matching row, or null when none match.
     */
    @Query("SELECT * FROM download_states WHERE trackId = :trackId LIMIT 1")
    fun getByTrackId(trackId: String): DownloadStateEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    suspend fun insert(entity: DownloadStateEntity)

    /**
     * Blocking form of insert, for callers outside a coroutine; it has the same
     * replace-on-conflict behavior.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    fun insertBlocking(entity: DownloadStateEntity)

    @Query("DELETE FROM download_states WHERE trackId = :trackId")
    suspend fun deleteByTrackId(trackId: String)

    @Query("DELETE FROM download_states")
    suspend fun deleteAll()

    /**
     * GROUP BY trackId leaves one row per trackId, so each key appears once in the emitted map.
     */
    @MapInfo(keyColumn = "trackId")
    @Query("SELECT * FROM download_states GROUP BY trackId")
    fun observeAll(): Flow<Map<String, DownloadStateEntity>>
}
