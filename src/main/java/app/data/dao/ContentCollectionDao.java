package app.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Transaction;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.fenrania.mobile.feature.content_data.data.database.entities.ContentCollectionEntity;

import common.Unit;

import coroutine.core.ResumeCallback;

import java.util.List;

/**
 * Room generates the implementation from these annotations; each suspending method returns its
 * result through the callback.
 */
@Dao
public interface ContentCollectionDao {
    @Query("SELECT * FROM collections")
    Object getAllCollections(ResumeCallback<? super List<ContentCollectionEntity>> resumeCallback);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    Object insertCollections(List<ContentCollectionEntity> list, ResumeCallback<? super Unit> resumeCallback);

    /**
     * Listing the entity lets observers of collections be notified when this query's tables
     * change.
     */
    @RawQuery(observedEntities = {ContentCollectionEntity.class})
    Object queryCollectionsRaw(SupportSQLiteQuery supportSQLiteQuery, ResumeCallback<? super List<ContentCollectionEntity>> resumeCallback);

    /**
     * Room expands :ids into one placeholder per element.
     */
    @Query("DELETE FROM collections WHERE id in (:ids)")
    void deleteCollectionsByIds(List<String> ids);
}
