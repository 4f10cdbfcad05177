/*
 * Room access to the authors table, for bulk-replacing, deleting by id and reading author rows,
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

import app.fenrania.mobile.feature.content_data.data.database.entities.AuthorEntity



@Dao
interface AuthorDao {
    @RawQuery(observedEntities = [AuthorEntity::class])
    suspend fun rawQuery(query: SupportSQLiteQuery): List<AuthorEntity>

    /**
     * This delete does not suspend, so it runs on the calling thread; an empty id list deletes
     * nothing.
     */
    @Query("DELETE FROM authors WHERE id in (:ids)")
    fun deleteByIds(ids: List<String>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    suspend fun insertAll(list: List<AuthorEntity>)

    @Query("SELECT * FROM authors")
    suspend fun getAll(): List<AuthorEntity>
}
