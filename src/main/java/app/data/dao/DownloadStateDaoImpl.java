/*
 * Stores and reads download-state rows in the download_states table through Room. Each row holds a
 * track id, story id, state string, progress and unique work id. Writes go through one insertion
 * adapter and two reusable delete statements, all built in the constructor, and each write runs in
 * its own transaction. Suspending methods hand their work to CoroutinesRoom.execute, while
 * insertBlocking and getByTrackId run on the caller's thread. Reads map cursor columns back to
 * DownloadStateEntity by name, and observeAll returns a Flow that re-runs its query whenever the
 * table changes.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.fenrania.mobile.feature.content_data.data.database.entities.DownloadStateEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadStateDaoImpl implements DownloadStateDao {
  // Every beginTransaction on this database is paired with endTransaction in a finally block, so
  // an exception rolls the work back instead of leaving the transaction open.
  private final RoomDatabase __db;

  // Built once in the constructor and shared by insert and insertBlocking, so both write with the
  // same column order and conflict rule.
  private final EntityInsertionAdapter<DownloadStateEntity> __insertionAdapterOfDownloadStateEntity;

  // A reusable compiled statement: acquire hands it out and release returns it, so every acquire
  // must be matched by a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Follows the same acquire and release rule; its single placeholder is bound again on every
  // call, which overwrites the previous track id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTrackId;

  public DownloadStateDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadStateEntity = new EntityInsertionAdapter<DownloadStateEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // If the new row clashes with an existing primary or unique key, OR REPLACE deletes the
        // old row and writes the new one. A second insert for the same key therefore updates the
        // row instead of failing.
        return "INSERT OR REPLACE INTO `download_states` (`trackId`,`storyId`,`state`,`progress`,`uniqueWorkId`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DownloadStateEntity entity) {
        // Placeholder positions 1 to 5 follow the column order in the query above; reordering one
        // side without the other writes values into the wrong columns.
        statement.bindString(1, entity.getTrackId());
        statement.bindString(2, entity.getStoryId());
        statement.bindString(3, entity.getState());
        // Progress is bound as a double and read back with getFloat, so values only round-trip at
        // float precision. For example, 0.1f is stored as 0.10000000149011612 and reads back as
        // 0.1f.
        statement.bindDouble(4, entity.getProgress());
        statement.bindString(5, entity.getUniqueWorkId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM download_states";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTrackId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM download_states WHERE trackId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertBlocking(final DownloadStateEntity state) {
    // Throws when called inside a suspending Room transaction, rather than silently running this
    // blocking write outside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadStateEntity.insert(state);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insert(final DownloadStateEntity state,
      final Continuation<? super Unit> continuation) {
    // The true flag runs the callable in a Room transaction context away from the caller. The
    // Object return and the Continuation parameter are how a Kotlin suspend function looks from
    // Java, so Kotlin callers simply await Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDownloadStateEntity.insert(state);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released in the outer
        // finally, after endTransaction, so it goes back even when the delete or the commit
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public DownloadStateEntity getByTrackId(final String trackId) {
    // LIMIT 1 stops at the first match; the method returns null when no row has this track id.
    final String _sql = "SELECT * FROM download_states WHERE trackId = ? LIMIT 1";
    // Taken from Room's query pool with one argument slot and released in the finally below, so
    // the pooled object can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, trackId);
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the caller's thread. The false argument means the cursor is used
    // directly rather than copied into memory.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before rows are read; a missing column throws
      // IllegalArgumentException instead of reading the wrong column.
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
      final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "storyId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfUniqueWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueWorkId");
      final DownloadStateEntity _result;
      if (_cursor.moveToFirst()) {
        final String _tmpTrackId;
        _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
        final String _tmpStoryId;
        _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        final float _tmpProgress;
        _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
        final String _tmpUniqueWorkId;
        _tmpUniqueWorkId = _cursor.getString(_cursorIndexOfUniqueWorkId);
        _result = new DownloadStateEntity(_tmpTrackId,_tmpStoryId,_tmpState,_tmpProgress,_tmpUniqueWorkId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getAll(final Continuation<? super List<DownloadStateEntity>> continuation) {
    final String _sql = "SELECT * FROM download_states";
    // Acquired here but released in the callable's finally, so the statement lives until the query
    // has run on Room's executor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the awaiting coroutine fires this signal, which aborts the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DownloadStateEntity>>() {
      @Override
      @NonNull
      public List<DownloadStateEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
          final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "storyId");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfUniqueWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueWorkId");
          // Sized from the row count up front; an empty table yields an empty list, never null.
          final List<DownloadStateEntity> _result = new ArrayList<DownloadStateEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloadStateEntity _item;
            final String _tmpTrackId;
            _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
            final String _tmpStoryId;
            _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final float _tmpProgress;
            _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
            final String _tmpUniqueWorkId;
            _tmpUniqueWorkId = _cursor.getString(_cursorIndexOfUniqueWorkId);
            _item = new DownloadStateEntity(_tmpTrackId,_tmpStoryId,_tmpState,_tmpProgress,_tmpUniqueWorkId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<Map<String, DownloadStateEntity>> observeAll() {
    // GROUP BY trackId makes SQLite return one row per track id. The other columns come from one
    // row of each group, so duplicate track ids collapse to a single entry.
    final String _sql = "SELECT * FROM download_states GROUP BY trackId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow re-runs the callable each time Room reports a change to download_states and emits a
    // fresh map each time. The same statement is reused across these runs.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"download_states"}, new Callable<Map<String, DownloadStateEntity>>() {
      @Override
      @NonNull
      public Map<String, DownloadStateEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
          // A second index for the same column: one is read as the map key and the other as the
          // entity's trackId, so the two always match.
          final int _cursorIndexOfTrackId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
          final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "storyId");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfUniqueWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueWorkId");
          final Map<String, DownloadStateEntity> _result = new LinkedHashMap<String, DownloadStateEntity>();
          while (_cursor.moveToNext()) {
            final String _key;
            _key = _cursor.getString(_cursorIndexOfTrackId);
            // A row whose entity columns are all null maps its key to no entity
            if (_cursor.isNull(_cursorIndexOfTrackId_1) && _cursor.isNull(_cursorIndexOfStoryId) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfProgress) && _cursor.isNull(_cursorIndexOfUniqueWorkId)) {
              _result.put(_key, null);
              continue;
            }
            final DownloadStateEntity _value;
            final String _tmpTrackId;
            _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId_1);
            final String _tmpStoryId;
            _tmpStoryId = _cursor.getString(_cursorIndexOfStoryId);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final float _tmpProgress;
            _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
            final String _tmpUniqueWorkId;
            _tmpUniqueWorkId = _cursor.getString(_cursorIndexOfUniqueWorkId);
            _value = new DownloadStateEntity(_tmpTrackId,_tmpStoryId,_tmpState,_tmpProgress,_tmpUniqueWorkId);
            // Keeps the first entity seen for a key; a later row with the same key does not
            // overwrite it.
            if (!_result.containsKey(_key)) {
              _result.put(_key, _value);
            }
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement must stay usable for the next
          // emission.
          _cursor.close();
        }
      }

      // The statement is released only when this callable is garbage collected, since every
      // emission of the Flow reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object deleteByTrackId(final String trackId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Binds on every call because the shared statement still holds the previous call's
        // argument.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTrackId.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, trackId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByTrackId.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns the shared immutable empty list, so adding to it throws UnsupportedOperationException.
  @NonNull
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
