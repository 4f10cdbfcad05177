/*
 * Room access to the collections table, for reading, bulk-replacing and deleting collection rows,
 * including through SQL the caller builds.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SupportSQLiteQuery

import app.fenrania.mobile.feature.content_data.data.database.entities.ContentCollectionEntity




@Dao
interface ContentCollectionDao {
    @Query("SELECT * FROM collections")
    suspend fun getAllCollections(): List<ContentCollectionEntity>

    /**
     * A collection whose id is already stored replaces that row, and the whole list is written in
     * one transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    suspend fun insertCollections(list: List<ContentCollectionEntity>)

    @RawQuery(observedEntities = [ContentCollectionEntity::class])
    suspend fun queryCollectionsRaw(supportSQLiteQuery: SupportSQLiteQuery): List<ContentCollectionEntity>

    /**
     * This delete does not suspend, so it runs on the calling thread.
     */
    @Query("DELETE FROM collections WHERE id in (:ids)")
    fun deleteCollectionsByIds(ids: List<String>)
}
