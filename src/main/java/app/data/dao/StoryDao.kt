/*
 * Room access to the stories table, for bulk-replacing, reading and deleting story rows, including
 * through SQL the caller builds.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SupportSQLiteQuery

import app.fenrania.mobile.feature.content_data.data.database.entities.StoryEntity



@Dao
interface StoryDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  @Transaction
  suspend fun insertAll(stories: List<StoryEntity>)

  @Query("SELECT * FROM stories")
  suspend fun getAllStories(): List<StoryEntity>

  /**
   * Unlike the author and collection deletes, this delete suspends, so it must be called from a
   * coroutine.
   */
  @Query("DELETE FROM stories WHERE id in (:ids)")
  suspend fun deleteByIds(ids: List<String>)

  @RawQuery(
      observedEntities = [StoryEntity::class]
  )
  suspend fun queryRaw(query: SupportSQLiteQuery): List<StoryEntity>
}
