package app.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Transaction;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.fenrania.mobile.feature.content_data.data.database.entities.StoryEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Room generates the implementation; every method suspends through the trailing Continuation
 * parameter.
 */
@Dao
public interface StoryDao {
  /**
   * REPLACE overwrites stories whose key already exists, and the Transaction annotation commits
   * the whole list or none of it.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  @Transaction
  Object insertAll(final List<StoryEntity> stories, final Continuation<? super Unit> continuation);

  @Query("SELECT * FROM stories")
  Object getAllStories(final Continuation<? super List<StoryEntity>> continuation);

  /**
   * An empty id list expands to an empty IN list, which matches no rows.
   */
  @Query("DELETE FROM stories WHERE id in (:ids)")
  Object deleteByIds(final List<String> ids, final Continuation<? super Unit> continuation);

  /**
   * observedEntities ties raw queries to the stories table so that Room can track changes to it
   * for those queries.
   */
  @RawQuery(
      observedEntities = {StoryEntity.class}
  )
  Object queryRaw(final SupportSQLiteQuery query, final Continuation<? super List<StoryEntity>> continuation);
}
