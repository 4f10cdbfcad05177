/*
 * Stores and loads collection rows in the `collections` table through Room. Writes go through one
 * insertion adapter that binds each entity field to a numbered parameter; the languages set,
 * subscription levels and story ids are each encoded to a single string by the two converter
 * fields. Both read paths decode those same columns with the same converters. getAllCollections
 * maps a fixed SELECT * by required column positions, while queryCollectionsRaw runs a
 * caller-supplied query and maps each row through __readRow, which copes with missing columns. The
 * suspending methods run through CoroutinesRoom.execute; deleteCollectionsByIds blocks the calling
 * thread and must not run inside a suspending transaction.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.fenrania.mobile.feature.content_data.data.database.entities.ContentCollectionEntity;
import app.fenrania.mobile.feature.content_data.data.database.entities.RatingEntity;

import di.providers.StringListConverter;
import di.providers.StringSetConverter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * All methods share one RoomDatabase, so reads, inserts and deletes run against the same database.
 */
public final class ContentCollectionDaoImpl implements ContentCollectionDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and used by insertCollections for every batch it writes.
   */
  private final EntityInsertionAdapter<ContentCollectionEntity> __insertionAdapterOfContentCollectionEntity;

  /**
   * Encodes the languages set into one text column and decodes it on both read paths, so encode
   * and decode must stay inverse to each other or stored rows will read back differently.
   */
  private final StringSetConverter setConverter = new StringSetConverter();

  /**
   * One instance serves both subscriptionLevels and story_ids, so a change to its format affects
   * both columns.
   */
  private final StringListConverter listConverter = new StringListConverter();

  public ContentCollectionDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContentCollectionEntity = new EntityInsertionAdapter<ContentCollectionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE makes a row that clashes with an existing row on a unique key replace
        // it rather than fail. The 18 placeholders follow the column list, and bind below fills
        // them by the same positions 1 to 18.
        return "INSERT OR REPLACE INTO `collections` (`id`,`slug`,`title`,`image`,`date`,`dateAdded`,`dateCreated`,`isFavorite`,`languages`,`storiesCount`,`description`,`subscriptionLevels`,`userRating`,`viewsCount`,`story_ids`,`serverOrder`,`ratingAverage`,`ratingCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ContentCollectionEntity entity) {
        // The string fields are bound with no null check, unlike serverOrder and rating below,
        // which are the only fields this method writes as NULL.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getSlug());
        statement.bindString(3, entity.getTitle());
        statement.bindString(4, entity.getImage());
        statement.bindLong(5, entity.getDate());
        statement.bindLong(6, entity.getDateAdded());
        statement.bindLong(7, entity.getDateCreated());
        final int _tmp;
        // SQLite has no boolean type, so isFavorite is stored as 1 or 0; the read paths treat any
        // nonzero value as true.
        _tmp = entity.isFavorite() ? 1 : 0;
        statement.bindLong(8, _tmp);
        // The set is stored as one string; setConverter.decode in the read paths reverses it.
        final String _tmp_1 = setConverter.encode(entity.getLanguages());
        statement.bindString(9, _tmp_1);
        statement.bindLong(10, entity.getStoriesCount());
        statement.bindString(11, entity.getDescription());
        final String _tmp_2 = listConverter.encode(entity.getSubscriptionLevels());
        statement.bindString(12, _tmp_2);
        statement.bindLong(13, entity.getUserRating());
        statement.bindLong(14, entity.getViewsCount());
        final String _tmp_3 = listConverter.encode(entity.getStoryIds());
        statement.bindString(15, _tmp_3);
        // serverOrder is a nullable Integer; binding NULL keeps "no order" distinct from 0, and
        // unboxing a null without this check would throw NullPointerException.
        if (entity.getServerOrder() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getServerOrder());
        }
        // The rating object is flattened into two columns. A null rating writes NULL to both, and
        // the read paths turn two NULLs back into a null rating.
        final RatingEntity _tmpRating = entity.getRating();
        if (_tmpRating != null) {
          statement.bindDouble(17, _tmpRating.getRatingAverage());
          statement.bindLong(18, _tmpRating.getRatingCount());
        } else {
          statement.bindNull(17);
          statement.bindNull(18);
        }
      }
    };
  }

  @Override
  @NonNull
  public Object queryCollectionsRaw(@NonNull final SupportSQLiteQuery query,
      @NonNull final Continuation<? super java.util.List<ContentCollectionEntity>> $completion) {
    // The signal lets the running query be aborted when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means the read runs without a transaction around it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<java.util.List<ContentCollectionEntity>>() {
      @Override
      @NonNull
      public java.util.List<ContentCollectionEntity> call() throws Exception {
        // A raw query may select any subset of columns, so each row goes through __readRow rather
        // than fixed column positions.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          // Sized to the row count up front, so adding rows does not resize the list.
          final java.util.List<ContentCollectionEntity> _result = new ArrayList<ContentCollectionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContentCollectionEntity _item = __readRow(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when mapping a row throws.
          _cursor.close();
        }
      }
    }, $completion);
  }

  @Override
  @NonNull
  public Object insertCollections(@NonNull final List<ContentCollectionEntity> collections,
      @NonNull final Continuation<? super Unit> $completion) {
    // The true flag asks Room to run the callable in a transaction context. The explicit
    // transaction makes the batch atomic: if any row fails, endTransaction runs without
    // setTransactionSuccessful and every row of the batch is rolled back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each entity is one statement execution. For example, a list of three entities writes
          // three rows, and any that clash with stored rows replace them.
          __insertionAdapterOfContentCollectionEntity.insert(collections);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void deleteCollectionsByIds(@NonNull final List<String> ids) {
    // Asserts that the caller is not inside a suspending transaction, because this blocking method
    // must run outside one.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM collections WHERE id in (");
    final int _inputSize = ids.size();
    // Adds one comma-separated placeholder per id; for example, three ids give "DELETE FROM
    // collections WHERE id in (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // SQLite parameters are numbered from 1, and ids are bound in list order so that each one
    // fills its own placeholder.
    int _argIndex = 1;
    for (String _item : ids) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The delete runs in its own transaction and is rolled back if executeUpdateDelete throws.
    __db.beginTransaction();
    try {
      // Ids with no matching row are ignored, and a duplicate id only repeats a match.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object getAllCollections(
      @NonNull final Continuation<? super java.util.List<ContentCollectionEntity>> $completion) {
    final String _sql = "SELECT * FROM collections";
    // The query takes no arguments. The pooled query object is acquired here, outside the
    // callable, and released only after the cursor is done with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means this read runs without a transaction around it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<java.util.List<ContentCollectionEntity>>() {
      @Override
      @NonNull
      public java.util.List<ContentCollectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The OrThrow lookups fail loudly if the table lacks a column. A SELECT * on this table
          // returns every column the adapter writes, which __readRow cannot assume for a raw
          // query.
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
          final int _cursorIndexOfUserRating = CursorUtil.getColumnIndexOrThrow(_cursor, "userRating");
          final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewsCount");
          final int _cursorIndexOfStoryIds = CursorUtil.getColumnIndexOrThrow(_cursor, "story_ids");
          final int _cursorIndexOfServerOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "serverOrder");
          final int _cursorIndexOfRatingAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingAverage");
          final int _cursorIndexOfRatingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingCount");
          // Sized to the row count up front.
          final java.util.List<ContentCollectionEntity> _result = new ArrayList<ContentCollectionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(_cursorIndexOfId);
            final String _item_1;
            _item_1 = _cursor.getString(_cursorIndexOfSlug);
            final String _item_2;
            _item_2 = _cursor.getString(_cursorIndexOfTitle);
            final String _item_3;
            _item_3 = _cursor.getString(_cursorIndexOfImage);
            final long _item_4;
            _item_4 = _cursor.getLong(_cursorIndexOfDate);
            final long _item_5;
            _item_5 = _cursor.getLong(_cursorIndexOfDateAdded);
            final long _item_6;
            _item_6 = _cursor.getLong(_cursorIndexOfDateCreated);
            final boolean _item_7;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            // Any nonzero stored value reads as true, the inverse of the 1 or 0 the adapter
            // writes.
            _item_7 = _tmp != 0;
            final Set<String> _item_8;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfLanguages);
            // The string written by setConverter.encode is turned back into a set.
            _item_8 = setConverter.decode(_tmp_1);
            final int _item_9;
            _item_9 = _cursor.getInt(_cursorIndexOfStoriesCount);
            final String _item_10;
            _item_10 = _cursor.getString(_cursorIndexOfDescription);
            final List<String> _item_11;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfSubscriptionLevels);
            _item_11 = listConverter.decode(_tmp_2);
            final int _item_12;
            _item_12 = _cursor.getInt(_cursorIndexOfUserRating);
            final long _item_13;
            _item_13 = _cursor.getLong(_cursorIndexOfViewsCount);
            final List<String> _item_14;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfStoryIds);
            _item_14 = listConverter.decode(_tmp_3);
            final Integer _item_15;
            // The NULL check keeps a missing server order as null rather than the number getInt
            // returns for NULL.
            if (_cursor.isNull(_cursorIndexOfServerOrder)) {
              _item_15 = null;
            } else {
              _item_15 = _cursor.getInt(_cursorIndexOfServerOrder);
            }
            final RatingEntity _item_16;
            // The rating is null only when both columns are NULL. If just one is NULL, a
            // RatingEntity is still built, with the NULL column read through getDouble or getInt.
            if (_cursor.isNull(_cursorIndexOfRatingAverage) && _cursor.isNull(_cursorIndexOfRatingCount)) {
              _item_16 = null;
            } else {
              final double _tmpRatingAverage;
              _tmpRatingAverage = _cursor.getDouble(_cursorIndexOfRatingAverage);
              final int _tmpRatingCount;
              _tmpRatingCount = _cursor.getInt(_cursorIndexOfRatingCount);
              _item_16 = new RatingEntity(_tmpRatingAverage,_tmpRatingCount);
            }
            // The constructor takes the rating before serverOrder, the reverse of the column
            // order, so _item_16 is passed ahead of _item_15.
            _result.add(new ContentCollectionEntity(_item,_item_1,_item_2,_item_3,_item_4,_item_5,_item_6,_item_7,_item_8,_item_9,_item_10,_item_11,_item_12,_item_13,_item_14,_item_16,_item_15));
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released only after the cursor is closed, so it is not returned to
          // the pool while still in use.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads one row of a raw query; columns absent from the result get default values.
  private ContentCollectionEntity __readRow(@NonNull final Cursor _cursor) {
    // getColumnIndex returns -1 for a column the query did not select, and these lookups repeat
    // for every row. For example, "SELECT id, title FROM collections" yields entities with a null
    // slug, date 0, isFavorite false and null story ids.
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
    final int _cursorIndexOfUserRating = CursorUtil.getColumnIndex(_cursor, "userRating");
    final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndex(_cursor, "viewsCount");
    final int _cursorIndexOfStoryIds = CursorUtil.getColumnIndex(_cursor, "story_ids");
    final int _cursorIndexOfServerOrder = CursorUtil.getColumnIndex(_cursor, "serverOrder");
    final int _cursorIndexOfRatingAverage = CursorUtil.getColumnIndex(_cursor, "ratingAverage");
    final int _cursorIndexOfRatingCount = CursorUtil.getColumnIndex(_cursor, "ratingCount");
    final String _tmpContentId;
    if (_cursorIndexOfId == -1) {
      _tmpContentId = null;
    } else {
      _tmpContentId = _cursor.getString(_cursorIndexOfId);
    }
    final String _tmpSlug;
    if (_cursorIndexOfSlug == -1) {
      _tmpSlug = null;
    } else {
      _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
    }
    final String _tmpTitle;
    if (_cursorIndexOfTitle == -1) {
      _tmpTitle = null;
    } else {
      _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
    }
    final String _tmpImage;
    if (_cursorIndexOfImage == -1) {
      _tmpImage = null;
    } else {
      _tmpImage = _cursor.getString(_cursorIndexOfImage);
    }
    final long _tmpDate;
    if (_cursorIndexOfDate == -1) {
      _tmpDate = 0L;
    } else {
      _tmpDate = _cursor.getLong(_cursorIndexOfDate);
    }
    final long _tmpDateAdded;
    if (_cursorIndexOfDateAdded == -1) {
      _tmpDateAdded = 0L;
    } else {
      _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
    }
    final long _tmpDateCreated;
    if (_cursorIndexOfDateCreated == -1) {
      _tmpDateCreated = 0L;
    } else {
      _tmpDateCreated = _cursor.getLong(_cursorIndexOfDateCreated);
    }
    final boolean _tmpIsFavorite;
    if (_cursorIndexOfIsFavorite == -1) {
      _tmpIsFavorite = false;
    } else {
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
      _tmpIsFavorite = _tmp != 0;
    }
    final Set<String> _tmpLanguages;
    if (_cursorIndexOfLanguages == -1) {
      _tmpLanguages = null;
    } else {
      final String _tmp_1;
      _tmp_1 = _cursor.getString(_cursorIndexOfLanguages);
      // This decode runs only when the column is present. A missing column leaves the set null and
      // never calls the converter.
      _tmpLanguages = setConverter.decode(_tmp_1);
    }
    final int _tmpStoriesCount;
    if (_cursorIndexOfStoriesCount == -1) {
      _tmpStoriesCount = 0;
    } else {
      _tmpStoriesCount = _cursor.getInt(_cursorIndexOfStoriesCount);
    }
    final String _tmpDescription;
    if (_cursorIndexOfDescription == -1) {
      _tmpDescription = null;
    } else {
      _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
    }
    final List<String> _tmpSubscriptionLevels;
    if (_cursorIndexOfSubscriptionLevels == -1) {
      _tmpSubscriptionLevels = null;
    } else {
      final String _tmp_2;
      _tmp_2 = _cursor.getString(_cursorIndexOfSubscriptionLevels);
      _tmpSubscriptionLevels = listConverter.decode(_tmp_2);
    }
    final int _tmpUserRating;
    if (_cursorIndexOfUserRating == -1) {
      _tmpUserRating = 0;
    } else {
      _tmpUserRating = _cursor.getInt(_cursorIndexOfUserRating);
    }
    final long _tmpViewsCount;
    if (_cursorIndexOfViewsCount == -1) {
      _tmpViewsCount = 0L;
    } else {
      _tmpViewsCount = _cursor.getLong(_cursorIndexOfViewsCount);
    }
    final List<String> _tmpStoryIds;
    if (_cursorIndexOfStoryIds == -1) {
      _tmpStoryIds = null;
    } else {
      final String _tmp_3;
      _tmp_3 = _cursor.getString(_cursorIndexOfStoryIds);
      _tmpStoryIds = listConverter.decode(_tmp_3);
    }
    final Integer _tmpServerOrder;
    // The server order is null either when the column is absent or when its value is NULL.
    if (_cursorIndexOfServerOrder == -1 || _cursor.isNull(_cursorIndexOfServerOrder)) {
      _tmpServerOrder = null;
    } else {
      _tmpServerOrder = _cursor.getInt(_cursorIndexOfServerOrder);
    }
    final RatingEntity _tmpRating;
    // The rating is null only when each rating column is either absent or NULL. If one has a
    // value, an absent partner defaults to 0; for example, a row with ratingCount 5 and no
    // ratingAverage column gives RatingEntity(0.0, 5).
    if ((_cursorIndexOfRatingAverage == -1 || _cursor.isNull(_cursorIndexOfRatingAverage)) && (_cursorIndexOfRatingCount == -1 || _cursor.isNull(_cursorIndexOfRatingCount))) {
      _tmpRating = null;
    } else {
      final double _tmpRatingAverage;
      if (_cursorIndexOfRatingAverage == -1) {
        _tmpRatingAverage = 0.0;
      } else {
        _tmpRatingAverage = _cursor.getDouble(_cursorIndexOfRatingAverage);
      }
      final int _tmpRatingCount;
      if (_cursorIndexOfRatingCount == -1) {
        _tmpRatingCount = 0;
      } else {
        _tmpRatingCount = _cursor.getInt(_cursorIndexOfRatingCount);
      }
      _tmpRating = new RatingEntity(_tmpRatingAverage,_tmpRatingCount);
    }
    // As in getAllCollections, the rating is passed before serverOrder.
    return new ContentCollectionEntity(_tmpContentId,_tmpSlug,_tmpTitle,_tmpImage,_tmpDate,_tmpDateAdded,_tmpDateCreated,_tmpIsFavorite,_tmpLanguages,_tmpStoriesCount,_tmpDescription,_tmpSubscriptionLevels,_tmpUserRating,_tmpViewsCount,_tmpStoryIds,_tmpRating,_tmpServerOrder);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because this class creates its converters itself in field
    // initializers.
    return Collections.emptyList();
  }
}
