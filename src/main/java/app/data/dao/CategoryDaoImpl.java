/*
 * Maps the categories table to CategoryEntity objects and back for the CategoriesDao interface,
 * using one RoomDatabase handle for every operation. Writes go through a shared insertion adapter
 * that binds fourteen entity fields to an INSERT OR REPLACE statement, and two converters turn the
 * language set and the subscription list into strings; reads reverse that mapping from a cursor.
 * Suspending methods hand a Callable to CoroutinesRoom.execute, which runs it off the caller's
 * thread and resumes the continuation with its result, while deleteByIds runs on the calling
 * thread. Every write runs its statement inside a begin, setTransactionSuccessful, end sequence,
 * so a failure part way through commits nothing.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.fenrania.mobile.feature.content_data.data.database.entities.CategoryEntity;

import kotlin.Unit;

import di.providers.StringListConverter;
import di.providers.StringSetConverter;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class CategoryDaoImpl implements CategoriesDao {
  /**
   * Single database handle used by every method for compiling statements, running queries and
   * opening transactions; the adapter and the shared statement are built against the same handle.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insertAll and upsertAll; because its query is
   * INSERT OR REPLACE, a row that conflicts on a unique key is replaced instead of raising an
   * error.
   */
  private final EntityInsertionAdapter<CategoryEntity> __insertionAdapterOfCategoryEntity;

  /**
   * Holds the compiled DELETE FROM categories statement that deleteAll acquires and must release
   * after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Turns the languages set into one TEXT value and back; the same instance encodes in bind and
   * decodes on every read, so encode and decode must stay inverse for values to round-trip.
   */
  private final StringSetConverter __stringSetConverter = new StringSetConverter();

  /**
   * Same role for subscriptionLevels, which is kept as an ordered list rather than a set.
   */
  private final StringListConverter __stringListConverter = new StringListConverter();

  public CategoryDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order fixes the placeholder indexes used in bind: placeholder 1 is id, 8 is
        // isFavorite and 14 is serverOrder. Adding or reordering a column means changing both this
        // string and every index in bind.
        return "INSERT OR REPLACE INTO `categories` (`id`,`slug`,`title`,`image`,`date`,`dateAdded`,`dateCreated`,`isFavorite`,`languages`,`storiesCount`,`description`,`subscriptionLevels`,`viewsCount`,`serverOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CategoryEntity entity) {
        // Parameter indexes are 1-based, following SQLite numbering.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getSlug());
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getImage());
        statement.bindLong(5, entity.getDate());
        statement.bindLong(6, entity.getDateAdded());
        statement.bindLong(7, entity.getDateCreated());
        // Booleans are stored as integers: true binds as 1 and false as 0, and reads treat any
        // nonzero value as true.
        final int _tmp = entity.isFavorite() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final String _tmp_1 = __stringSetConverter.encode(entity.getLanguages());
        statement.bindString(9, _tmp_1);
        statement.bindLong(10, entity.getStoriesCount());
        statement.bindString(11, entity.getDescription());
        final String _tmp_2 = __stringListConverter.encode(entity.getSubscriptionLevels());
        statement.bindString(12, _tmp_2);
        statement.bindLong(13, entity.getViewsCount());
        // serverOrder is the only nullable value bound here; a null Integer is bound as SQL NULL
        // instead of being unboxed, which would throw a NullPointerException.
        if (entity.getServerOrder() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getServerOrder());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Takes no arguments and has no WHERE clause, so one compiled copy can serve every
        // deleteAll call.
        final String _query = "DELETE FROM categories";
        return _query;
      }
    };
  }

  // Builds an entity from a cursor whose columns may be missing; missing columns get default values.
  private CategoryEntity readCategory(@NonNull final Cursor _cursor) {
    // getColumnIndex returns -1 for a column the cursor lacks, which the checks below test; a raw
    // query selecting only id and title yields entities with zero dates and counts, isFavorite
    // false and null languages and subscription lists.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfSlug = CursorUtil.getColumnIndex(_cursor, "slug");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
    final int _cursorIndexOfImage = CursorUtil.getColumnIndex(_cursor, "image");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
    final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndex(_cursor, "dateAdded");
    final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndex(_cursor, "dateCreated");
    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndex(_cursor, "isFavorite");
    final int _cursorIndexOfLanguages = CursorUtil.getColumnIndex(_cursor, "languages");
    final int _cursorIndexOfStoriesCount = CursorUtil.getColumnIndex(_cursor, "storiesCount");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
    final int _cursorIndexOfSubscriptionLevels = CursorUtil.getColumnIndex(_cursor, "subscriptionLevels");
    final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndex(_cursor, "viewsCount");
    final int _cursorIndexOfServerOrder = CursorUtil.getColumnIndex(_cursor, "serverOrder");
    final String _tmpId = _cursorIndexOfId == -1 ? null : _cursor.getString(_cursorIndexOfId);
    final String _tmpSlug = _cursorIndexOfSlug == -1 ? null : _cursor.getString(_cursorIndexOfSlug);
    final String _tmpTitle = _cursorIndexOfTitle == -1 ? null : _cursor.getString(_cursorIndexOfTitle);
    final String _tmpImage = _cursorIndexOfImage == -1 ? null : _cursor.getString(_cursorIndexOfImage);
    final long _tmpDate = _cursorIndexOfDate == -1 ? 0L : _cursor.getLong(_cursorIndexOfDate);
    final long _tmpDateAdded = _cursorIndexOfDateAdded == -1 ? 0L : _cursor.getLong(_cursorIndexOfDateAdded);
    final long _tmpDateCreated = _cursorIndexOfDateCreated == -1 ? 0L : _cursor.getLong(_cursorIndexOfDateCreated);
    final boolean _tmpIsFavorite = _cursorIndexOfIsFavorite == -1 ? false : _cursor.getInt(_cursorIndexOfIsFavorite) != 0;
    final Set<String> _tmpLanguages;
    // For a missing column the converter is never called, so languages stays null instead of being
    // decoded from nothing.
    if (_cursorIndexOfLanguages == -1) {
      _tmpLanguages = null;
    } else {
      final String _tmp_1 = _cursor.getString(_cursorIndexOfLanguages);
      _tmpLanguages = __stringSetConverter.decode(_tmp_1);
    }
    final int _tmpStoriesCount = _cursorIndexOfStoriesCount == -1 ? 0 : _cursor.getInt(_cursorIndexOfStoriesCount);
    final String _tmpDescription = _cursorIndexOfDescription == -1 ? null : _cursor.getString(_cursorIndexOfDescription);
    final List<String> _tmpSubscriptionLevels;
    if (_cursorIndexOfSubscriptionLevels == -1) {
      _tmpSubscriptionLevels = null;
    } else {
      final String _tmp_2 = _cursor.getString(_cursorIndexOfSubscriptionLevels);
      _tmpSubscriptionLevels = __stringListConverter.decode(_tmp_2);
    }
    final long _tmpViewsCount = _cursorIndexOfViewsCount == -1 ? 0L : _cursor.getLong(_cursorIndexOfViewsCount);
    final Integer _tmpServerOrder;
    // Null comes from either an absent column or a stored SQL NULL; checking isNull first keeps
    // NULL distinct from a stored 0, which getInt cannot signal.
    if (_cursorIndexOfServerOrder == -1 || _cursor.isNull(_cursorIndexOfServerOrder)) {
      _tmpServerOrder = null;
    } else {
      _tmpServerOrder = _cursor.getInt(_cursorIndexOfServerOrder);
    }
    return new CategoryEntity(_tmpId,_tmpSlug,_tmpTitle,_tmpImage,_tmpDate,_tmpDateAdded,_tmpDateCreated,_tmpIsFavorite,_tmpLanguages,_tmpStoriesCount,_tmpDescription,_tmpSubscriptionLevels,_tmpViewsCount,_tmpServerOrder);
  }

  @Override
  public Object getCategories(final Continuation<? super List<CategoryEntity>> c) {
    // No ORDER BY, so rows come back in whatever order SQLite returns them; any sorting, by
    // serverOrder or otherwise, is up to the caller.
    final String _sql = "SELECT * FROM categories";
    // Acquired from Room's pool with zero bound arguments; it is released in the finally block
    // after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Tied to the calling coroutine so that cancelling it can abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read that needs no transaction; the Callable's return value resumes
    // the continuation c.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CategoryEntity>>() {
      @Override
      @NonNull
      public List<CategoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Unlike readCategory, these lookups throw when a column is missing, since SELECT * on
          // this table has to return all fourteen.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "languages");
          final int _cursorIndexOfStoriesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "storiesCount");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSubscriptionLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionLevels");
          final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewsCount");
          final int _cursorIndexOfServerOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "serverOrder");
          // Sized from the row count so the list never grows while filling; an empty table yields
          // an empty list, not null.
          final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CategoryEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final long _tmpDateAdded;
            _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
            final long _tmpDateCreated;
            _tmpDateCreated = _cursor.getLong(_cursorIndexOfDateCreated);
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final Set<String> _tmpLanguages;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfLanguages);
            _tmpLanguages = __stringSetConverter.decode(_tmp_1);
            final int _tmpStoriesCount;
            _tmpStoriesCount = _cursor.getInt(_cursorIndexOfStoriesCount);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final List<String> _tmpSubscriptionLevels;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfSubscriptionLevels);
            _tmpSubscriptionLevels = __stringListConverter.decode(_tmp_2);
            final long _tmpViewsCount;
            _tmpViewsCount = _cursor.getLong(_cursorIndexOfViewsCount);
            final Integer _tmpServerOrder;
            if (_cursor.isNull(_cursorIndexOfServerOrder)) {
              _tmpServerOrder = null;
            } else {
              _tmpServerOrder = _cursor.getInt(_cursorIndexOfServerOrder);
            }
            _item = new CategoryEntity(_tmpId,_tmpSlug,_tmpTitle,_tmpImage,_tmpDate,_tmpDateAdded,_tmpDateCreated,_tmpIsFavorite,_tmpLanguages,_tmpStoriesCount,_tmpDescription,_tmpSubscriptionLevels,_tmpViewsCount,_tmpServerOrder);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled query is released, so the query goes back to
          // the pool only after nothing reads from it.
          _cursor.close();
          _statement.release();
        }
      }
    }, c);
  }

  // Runs the interface's default replace logic inside a database transaction.
  @Override
  public Object replaceAllCategories(final List<CategoryEntity> list,
      final Continuation<? super Unit> c) {
    // The continuation __cont belongs to the transaction, so every DAO call made by the default
    // method joins that one transaction, and an exception from any of them rolls all of them back.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> CategoriesDao.super.replaceAllCategories(list, __cont), c);
  }

  @Override
  public Object upsertAll(final List<CategoryEntity> list, final Continuation<? super Unit> c) {
    // true runs this as a write inside a transaction; the explicit transaction commits the whole
    // list together, so an exception on any element leaves none of the list written.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCategoryEntity.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, c);
  }

  @Override
  public Object insertAll(final List<CategoryEntity> list, final Continuation<? super Unit> c) {
    // Same body as upsertAll and the same adapter, so insertAll also replaces existing rows
    // instead of failing on a conflict.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCategoryEntity.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, c);
  }

  /**
   * Runs a query built by the caller, who keeps ownership of sqLiteQuery, so nothing is released
   * here. Rows go through readCategory, which accepts projections that leave out columns.
   */
  @Override
  public Object rawQuery(final SupportSQLiteQuery sqLiteQuery,
      final Continuation<? super List<CategoryEntity>> c) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CategoryEntity>>() {
      @Override
      @NonNull
      public List<CategoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);
        try {
          final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CategoryEntity _item;
            _item = readCategory(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, c);
  }

  @Override
  public void deleteByIds(final List<String> ids) {
    // Blocking method; the assertion throws if it is called while a suspending transaction is
    // active, where a blocking call on this thread cannot take part in it.
    __db.assertNotSuspendingTransaction();
    // The placeholder count follows the list size: for ids a, b and c the SQL becomes DELETE FROM
    // categories WHERE id in (?,?,?), and the loop binds a, b and c to indexes 1, 2 and 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM categories WHERE id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // A new statement is compiled on each call because its text depends on how many ids there are.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Binding finishes before the transaction opens; only the delete itself runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> c) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The outer finally hands the shared statement back even when the delete or the commit
        // throws, so the next deleteAll can acquire it again.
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
    }, c);
  }

  /**
   * Returns the shared immutable empty list from Collections, so callers cannot add entries to it.
   */
  @NonNull
  public static List<Class<?>> emptyTypeList() {
    return Collections.emptyList();
  }
}
