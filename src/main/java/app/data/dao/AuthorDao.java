package app.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Transaction;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.fenrania.mobile.feature.content_data.data.database.entities.AuthorEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface AuthorDao {
    /**
     * observedEntities lets observers of the authors table be told about this arbitrary query.
     */
    @RawQuery(observedEntities = {AuthorEntity.class})
    Object rawQuery(SupportSQLiteQuery query, Continuation<? super List<AuthorEntity>> continuation);

    /**
     * Runs synchronously; callers must stay off the main thread and outside a suspending
     * transaction.
     */
    @Query("DELETE FROM authors WHERE id in (:ids)")
    void deleteByIds(List<String> ids);

    /**
     * REPLACE overwrites any row with the same primary key rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    Object insertAll(List<AuthorEntity> list, Continuation<? super Unit> continuation);

    @Query("SELECT * FROM authors")
    Object getAll(Continuation<? super List<AuthorEntity>> continuation);
}
