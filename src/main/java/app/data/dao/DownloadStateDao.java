package app.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.MapInfo;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import app.fenrania.mobile.feature.content_data.data.database.entities.DownloadStateEntity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Track download states keyed by trackId. Suspending methods use Continuation parameters;
 * getByTrackId and insertBlocking run on the calling thread.
 */
@Dao
public interface DownloadStateDao {
    @Query("SELECT * FROM download_states")
    Object getAll(Continuation<? super java.util.List<DownloadStateEntity>> continuation);

    /**
     * Returns null when no row matches the trackId.
     */
    @Query("SELECT * FROM download_states WHERE trackId = :trackId LIMIT 1")
    DownloadStateEntity getByTrackId(String trackId);

    /**
     * REPLACE overwrites any existing row that conflicts on a unique key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    Object insert(DownloadStateEntity entity, Continuation<? super kotlin.Unit> continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertBlocking(DownloadStateEntity entity);

    @Query("DELETE FROM download_states WHERE trackId = :trackId")
    Object deleteByTrackId(String trackId, Continuation<? super kotlin.Unit> continuation);

    @Query("DELETE FROM download_states")
    Object deleteAll(Continuation<? super kotlin.Unit> continuation);

    /**
     * Results are keyed by trackId. GROUP BY leaves one row per trackId, so keys are unique. The
     * flow re-emits whenever download_states changes.
     */
    @MapInfo(keyColumn = "trackId")
    @Query("SELECT * FROM download_states GROUP BY trackId")
    Flow<java.util.Map<String, DownloadStateEntity>> observeAll();
}
