/*
 * Room access to the categories table: reads all rows, writes lists that replace rows with a
 * conflicting key, deletes by id or entirely, and runs caller-built SQL.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SupportSQLiteQuery
import app.fenrania.mobile.feature.content_data.data.database.entities.CategoryEntity

@Dao
interface CategoriesDao {

    @Query("SELECT * FROM categories")
    suspend fun getCategories(): List<CategoryEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    suspend fun upsertAll(categories: List<CategoryEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(categories: List<CategoryEntity>)

    @Transaction
    suspend fun replaceAllCategories(categories: List<CategoryEntity>) {
        // Deleting first drops rows missing from the new list, and inside the transaction a failed
        // insert also undoes the delete.
        deleteAll()
        insertAll(categories)
    }

    @RawQuery(observedEntities = [CategoryEntity::class])
    suspend fun rawQuery(query: SupportSQLiteQuery): List<CategoryEntity>

    /**
     * An empty ids list deletes nothing.
     */
    @Query("DELETE FROM categories WHERE id in (:ids)")
    fun deleteByIds(ids: List<String>)

    @Query("DELETE FROM categories")
    suspend fun deleteAll()
}
