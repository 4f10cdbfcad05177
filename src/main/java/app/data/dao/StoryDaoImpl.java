/*
 * Stores and loads story rows in the SQLite table stories through Room. Writing flattens each
 * StoryEntity into 38 bound parameters: plain columns, list and file-size fields turned into
 * strings by converters, and two optional TrackAudioEntity values plus an optional RatingEntity
 * spread over prefixed column groups. Reading walks a cursor and rebuilds the nested objects, and
 * a group whose columns are all NULL comes back as an absent object. Each of the four DAO
 * operations runs its work through CoroutinesRoom.execute and resumes the caller's Continuation.
 * Both writes run inside an explicit transaction, and the story-meta converter is fetched from the
 * database on first use and then cached.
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

import app.fenrania.mobile.feature.content_data.data.database.entities.FileSizeEntity;
import app.fenrania.mobile.feature.content_data.data.database.entities.RatingEntity;
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryEntity;
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryMetaEntity;
import app.fenrania.mobile.feature.content_data.data.database.entities.TrackAudioEntity;

import di.providers.FileSizeConverter;
import di.providers.Renderer;
import di.providers.StringListConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class StoryDaoImpl implements StoryDao {
  /**
   * Database that every query, statement and transaction in this class runs against. It also
   * supplies the Renderer converter, which is looked up here rather than constructed locally.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertAll call. It pairs the INSERT OR
   * REPLACE text with the bind routine that fills its placeholders for one entity at a time.
   */
  private final EntityInsertionAdapter<StoryEntity> __insertionAdapterOfStoryEntity;

  /**
   * Turns List<String> fields into a single string column on write and back into a list on read.
   * Both directions must stay symmetric, because rows written by bind are later parsed by decode
   * in both read paths.
   */
  private final StringListConverter stringListConverter = new StringListConverter();

  /**
   * Same role as the list converter, but for FileSizeEntity values in the trackFileSize and
   * overridetrackFileSize columns.
   */
  private final FileSizeConverter fileSizeConverter = new FileSizeConverter();

  /**
   * Lazily filled cache for the story-meta converter. Read it only through the synchronized
   * __storyMetaDataConverter() method, which fills it from __db on first use; reading the field
   * directly can yield null.
   */
  private Renderer __storyMetaDataConverter;

  /**
   * Only wires up the insertion adapter. No statement is compiled and no converter lookup happens
   * until the first insert or query.
   */
  public StoryDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStoryEntity = new EntityInsertionAdapter<StoryEntity>(__db) {
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final StoryEntity entity) {
        // Parameters are positional and 1-based, in exactly the column order written in
        // createQuery: index 1 is id, index 38 is ratingCount. Adding, removing or reordering a
        // column means changing both places together, or values land in the wrong columns.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getSlug());
        statement.bindString(3, entity.getImage());
        statement.bindLong(4, entity.getDate());
        statement.bindLong(5, entity.getDateUpdated());
        // SQLite has no boolean type, so isFavorite is stored as 1 or 0. The readers turn any
        // non-zero value back into true.
        final int _tmp = entity.isFavorite() ? 1 : 0;
        statement.bindLong(6, _tmp);
        // isUnsafe is a nullable Boolean, so it keeps three states: null binds SQL NULL, true
        // binds 1 and false binds 0. The readers reverse this, so NULL comes back as null rather
        // than false.
        final Integer _tmp_1;
        if (entity.isUnsafe() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isUnsafe() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        // Languages, authors, category ids and, at index 12, subscription levels are each stored
        // as one encoded string column, produced by the shared list converter.
        statement.bindString(8, stringListConverter.encode(entity.getLanguages()));
        statement.bindString(9, stringListConverter.encode(entity.getAuthors()));
        statement.bindString(10, stringListConverter.encode(entity.getCategoryIds()));
        statement.bindString(11, entity.getTitle());
        statement.bindString(12, stringListConverter.encode(entity.getSubscriptionLevels()));
        statement.bindLong(13, entity.getUserRating());
        statement.bindLong(14, entity.getViewsCount());
        // The story meta goes through the lazily loaded Renderer. If its encode result is null,
        // the column is bound as NULL instead of a string, and the readers skip decode for that
        // NULL.
        final String _tmp_6 = __storyMetaDataConverter().encode(entity.getStoryMeta());
        if (_tmp_6 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_6);
        }
        statement.bindLong(16, entity.getDateCreated());
        // The value from getTrackPrimaryAudio() fills columns 17 to 26 (the track-prefixed group).
        // Its authors, file size and subscription levels pass through the same converters as the
        // top-level fields, and isListened becomes 1 or 0.
        final TrackAudioEntity _tmpTrackPrimaryAudioOverride = entity.getTrackPrimaryAudio();
        if (_tmpTrackPrimaryAudioOverride != null) {
          statement.bindString(17, _tmpTrackPrimaryAudioOverride.getId());
          statement.bindString(18, _tmpTrackPrimaryAudioOverride.getParentId());
          statement.bindString(19, _tmpTrackPrimaryAudioOverride.getTitle());
          statement.bindString(20, _tmpTrackPrimaryAudioOverride.getImage());
          statement.bindString(21, _tmpTrackPrimaryAudioOverride.getImageAuthor());
          statement.bindString(22, stringListConverter.encode(_tmpTrackPrimaryAudioOverride.getAuthors()));
          statement.bindLong(23, _tmpTrackPrimaryAudioOverride.getDuration());
          statement.bindString(24, fileSizeConverter.encode(_tmpTrackPrimaryAudioOverride.getFileSize()));
          final int _tmp_9 = _tmpTrackPrimaryAudioOverride.isListened() ? 1 : 0;
          statement.bindLong(25, _tmp_9);
          statement.bindString(26, stringListConverter.encode(_tmpTrackPrimaryAudioOverride.getSubscriptionLevels()));
        } else {
          // With no primary track, all ten track columns are set to NULL. On reading, an all-NULL
          // group is exactly the condition that yields a null track, so a missing track
          // round-trips as null.
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
        }
        // getTrackPrimaryAudioOverride() fills the overridetrack-prefixed group, columns 27 to 36,
        // in the same field order as the primary track group.
        final TrackAudioEntity _tmpTrackPrimaryAudioOverride_1 = entity.getTrackPrimaryAudioOverride();
        if (_tmpTrackPrimaryAudioOverride_1 != null) {
          statement.bindString(27, _tmpTrackPrimaryAudioOverride_1.getId());
          statement.bindString(28, _tmpTrackPrimaryAudioOverride_1.getParentId());
          statement.bindString(29, _tmpTrackPrimaryAudioOverride_1.getTitle());
          statement.bindString(30, _tmpTrackPrimaryAudioOverride_1.getImage());
          statement.bindString(31, _tmpTrackPrimaryAudioOverride_1.getImageAuthor());
          statement.bindString(32, stringListConverter.encode(_tmpTrackPrimaryAudioOverride_1.getAuthors()));
          statement.bindLong(33, _tmpTrackPrimaryAudioOverride_1.getDuration());
          statement.bindString(34, fileSizeConverter.encode(_tmpTrackPrimaryAudioOverride_1.getFileSize()));
          final int _tmp_13 = _tmpTrackPrimaryAudioOverride_1.isListened() ? 1 : 0;
          statement.bindLong(35, _tmp_13);
          statement.bindString(36, stringListConverter.encode(_tmpTrackPrimaryAudioOverride_1.getSubscriptionLevels()));
        } else {
          // A missing override track nulls all ten of its columns, mirroring the primary-track
          // case.
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
          statement.bindNull(33);
          statement.bindNull(34);
          statement.bindNull(35);
          statement.bindNull(36);
        }
        // The rating fills columns 37 (average, as a double) and 38 (count). For example, average
        // 4.5 from 12 ratings binds 4.5 and 12; a null rating binds two NULLs.
        final RatingEntity _tmpRating = entity.getRating();
        if (_tmpRating != null) {
          statement.bindDouble(37, _tmpRating.getRatingAverage());
          statement.bindLong(38, _tmpRating.getRatingCount());
        } else {
          statement.bindNull(37);
          statement.bindNull(38);
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // There are 38 placeholders: 16 story columns, 10 per track group times two, and 2 rating
        // columns. INSERT OR REPLACE means a row that clashes with an existing one on a unique or
        // primary key constraint replaces it instead of failing.
        return "INSERT OR REPLACE INTO `stories` (`id`,`slug`,`image`,`dateAdded`,`dateUpdated`,`isFavorite`,`isUnsafe`,`languages`,`authors`,`categories`,`title`,`subscriptionLevels`,`userRating`,`viewsCount`,`storyMeta`,`dateCreated`,`trackId`,`trackParentId`,`trackTitle`,`trackImage`,`trackImageAuthor`,`trackAuthors`,`trackDuration`,`trackFileSize`,`trackIsListened`,`trackSubscriptionLevels`,`overridetrackId`,`overridetrackParentId`,`overridetrackTitle`,`overridetrackImage`,`overridetrackImageAuthor`,`overridetrackAuthors`,`overridetrackDuration`,`overridetrackFileSize`,`overridetrackIsListened`,`overridetrackSubscriptionLevels`,`ratingAverage`,`ratingCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
  }

  /**
   * Writes the whole list as one unit. Passing true to CoroutinesRoom.execute marks this as a
   * transactional write, and the explicit transaction inside makes the batch all-or-nothing.
   */
  @Override
  public Object insertAll(final List<StoryEntity> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The transaction opens before the first insert, so the rows of all entities commit
        // together.
        __db.beginTransaction();
        try {
          __insertionAdapterOfStoryEntity.insert(entities);
          // Reached only if every insert succeeded. If any insert throws, this is skipped, and
          // endTransaction in the finally block rolls back the whole batch, including rows already
          // inserted.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Loads every row of stories with no filter or ordering, so the list follows whatever order
   * SQLite returns. This path needs all 38 columns to exist in the result.
   */
  @Override
  public Object getAllStories(final Continuation<? super List<StoryEntity>> $completion) {
    final String _sql = "SELECT * FROM stories";
    // The query text has no placeholders, so the statement is acquired with zero arguments. It
    // must be released after use, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new Callable<List<StoryEntity>>() {
      @Override
      @NonNull
      public List<StoryEntity> call() throws Exception {
        // The query runs inside the callable, so it executes on the context chosen by
        // CoroutinesRoom.execute rather than on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once, before the row loop. getColumnIndexOrThrow makes a
          // renamed or missing column fail the whole call instead of silently yielding defaults;
          // compare the lenient converter used by queryRaw.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
          final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateUpdated");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfIsUnsafe = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnsafe");
          final int _cursorIndexOfLanguages = CursorUtil.getColumnIndexOrThrow(_cursor, "languages");
          final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubscriptionLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionLevels");
          final int _cursorIndexOfUserRating = CursorUtil.getColumnIndexOrThrow(_cursor, "userRating");
          final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewsCount");
          final int _cursorIndexOfStoryMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "storyMeta");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "trackId");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackParentId");
          final int _cursorIndexOfTitle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "trackTitle");
          final int _cursorIndexOfImage_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "trackImage");
          final int _cursorIndexOfImageAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "trackImageAuthor");
          final int _cursorIndexOfAuthors_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "trackAuthors");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "trackDuration");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "trackFileSize");
          final int _cursorIndexOfIsListened = CursorUtil.getColumnIndexOrThrow(_cursor, "trackIsListened");
          final int _cursorIndexOfSubscriptionLevels_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "trackSubscriptionLevels");
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "overridetrackId");
          final int _cursorIndexOfParentId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "overridetrackParentId");
          final int _cursorIndexOfTitle_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "overridetrackTitle");
          final int _cursorIndexOfImage_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "overridetrackImage");
          final int _cursorIndexOfImageAuthor_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "overridetrackImageAuthor");
          final int _cursorIndexOfAuthors_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "overridetrackAuthors");
          final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "overridetrackDuration");
          final int _cursorIndexOfFileSize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "overridetrackFileSize");
          final int _cursorIndexOfIsListened_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "overridetrackIsListened");
          final int _cursorIndexOfSubscriptionLevels_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "overridetrackSubscriptionLevels");
          final int _cursorIndexOfRatingAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingAverage");
          final int _cursorIndexOfRatingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingCount");
          // The row count is used only as the initial capacity of the list, so it is not resized
          // while rows are added.
          final List<StoryEntity> _result = new ArrayList<StoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StoryEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            final long _tmpDateAdded;
            _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
            final long _tmpDateUpdated;
            _tmpDateUpdated = _cursor.getLong(_cursorIndexOfDateUpdated);
            final boolean _tmpFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            // Any non-zero stored value counts as favorite, for example 1 becomes true and 0
            // becomes false.
            _tmpFavorite = _tmp != 0;
            final Boolean _tmpIsUnsafe;
            final Integer _tmp_1;
            // The NULL check has to come before getInt, so that a stored NULL becomes a null
            // Boolean rather than being read as a number and turned into false.
            if (_cursor.isNull(_cursorIndexOfIsUnsafe)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnsafe);
            }
            _tmpIsUnsafe = _tmp_1 == null ? null : _tmp_1 != 0;
            final List<String> _tmpLanguages;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfLanguages);
            // Each list column is decoded from its stored string by the same converter that
            // encoded it in bind.
            _tmpLanguages = stringListConverter.decode(_tmp_2);
            final List<String> _tmpAuthors;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfAuthors);
            _tmpAuthors = stringListConverter.decode(_tmp_3);
            final List<String> _tmpCategoryIds;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfCategories);
            _tmpCategoryIds = stringListConverter.decode(_tmp_4);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final List<String> _tmpSubscriptionLevels;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfSubscriptionLevels);
            _tmpSubscriptionLevels = stringListConverter.decode(_tmp_5);
            final int _tmpUserRating;
            _tmpUserRating = _cursor.getInt(_cursorIndexOfUserRating);
            final long _tmpViewsCount;
            _tmpViewsCount = _cursor.getLong(_cursorIndexOfViewsCount);
            final StoryMetaEntity _tmpStoryMeta;
            final String _tmp_6;
            // A NULL storyMeta column gives a null StoryMetaEntity without calling the converter,
            // so the Renderer's decode is only used on non-NULL text.
            if (_cursor.isNull(_cursorIndexOfStoryMeta)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfStoryMeta);
            }
            _tmpStoryMeta = _tmp_6 == null ? null : __storyMetaDataConverter().decode(_tmp_6);
            final long _tmpDateCreated;
            _tmpDateCreated = _cursor.getLong(_cursorIndexOfDateCreated);
            final TrackAudioEntity _tmpTrackPrimaryAudioOverride;
            // The primary track is treated as absent only when all ten track columns are NULL. If
            // even one is set, for example only trackTitle, a TrackAudioEntity is still built from
            // whatever the columns hold.
            if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfParentId) && _cursor.isNull(_cursorIndexOfTitle_1) && _cursor.isNull(_cursorIndexOfImage_1) && _cursor.isNull(_cursorIndexOfImageAuthor) && _cursor.isNull(_cursorIndexOfAuthors_1) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfFileSize) && _cursor.isNull(_cursorIndexOfIsListened) && _cursor.isNull(_cursorIndexOfSubscriptionLevels_1)) {
              _tmpTrackPrimaryAudioOverride = null;
            } else {
              final String _tmpId_1;
              _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              final String _tmpParentId;
              _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
              final String _tmpTitle_1;
              _tmpTitle_1 = _cursor.getString(_cursorIndexOfTitle_1);
              final String _tmpImage_1;
              _tmpImage_1 = _cursor.getString(_cursorIndexOfImage_1);
              final String _tmpImageAuthor;
              _tmpImageAuthor = _cursor.getString(_cursorIndexOfImageAuthor);
              final List<String> _tmpAuthors_1;
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfAuthors_1);
              _tmpAuthors_1 = stringListConverter.decode(_tmp_7);
              final int _tmpDuration;
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
              final FileSizeEntity _tmpFileSize;
              final String _tmp_8;
              _tmp_8 = _cursor.getString(_cursorIndexOfFileSize);
              _tmpFileSize = fileSizeConverter.decode(_tmp_8);
              final boolean _tmpIsListened;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfIsListened);
              _tmpIsListened = _tmp_9 != 0;
              final List<String> _tmpSubscriptionLevels_1;
              final String _tmp_10;
              _tmp_10 = _cursor.getString(_cursorIndexOfSubscriptionLevels_1);
              _tmpSubscriptionLevels_1 = stringListConverter.decode(_tmp_10);
              // Constructor arguments follow the track column order: id, parent id, title, image,
              // image author, authors, duration, file size, listened flag, subscription levels.
              _tmpTrackPrimaryAudioOverride = new TrackAudioEntity(_tmpId_1,_tmpParentId,_tmpTitle_1,_tmpImage_1,_tmpImageAuthor,_tmpAuthors_1,_tmpDuration,_tmpFileSize,_tmpIsListened,_tmpSubscriptionLevels_1);
            }
            final TrackAudioEntity _tmpTrackPrimaryAudioOverride_1;
            // Same all-NULL rule for the override group: all ten overridetrack columns must be
            // NULL for the override to be null.
            if (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfParentId_1) && _cursor.isNull(_cursorIndexOfTitle_2) && _cursor.isNull(_cursorIndexOfImage_2) && _cursor.isNull(_cursorIndexOfImageAuthor_1) && _cursor.isNull(_cursorIndexOfAuthors_2) && _cursor.isNull(_cursorIndexOfDuration_1) && _cursor.isNull(_cursorIndexOfFileSize_1) && _cursor.isNull(_cursorIndexOfIsListened_1) && _cursor.isNull(_cursorIndexOfSubscriptionLevels_2)) {
              _tmpTrackPrimaryAudioOverride_1 = null;
            } else {
              final String _tmpId_2;
              _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
              final String _tmpParentId_1;
              _tmpParentId_1 = _cursor.getString(_cursorIndexOfParentId_1);
              final String _tmpTitle_2;
              _tmpTitle_2 = _cursor.getString(_cursorIndexOfTitle_2);
              final String _tmpImage_2;
              _tmpImage_2 = _cursor.getString(_cursorIndexOfImage_2);
              final String _tmpImageAuthor_1;
              _tmpImageAuthor_1 = _cursor.getString(_cursorIndexOfImageAuthor_1);
              final List<String> _tmpAuthors_2;
              final String _tmp_11;
              _tmp_11 = _cursor.getString(_cursorIndexOfAuthors_2);
              _tmpAuthors_2 = stringListConverter.decode(_tmp_11);
              final int _tmpDuration_1;
              _tmpDuration_1 = _cursor.getInt(_cursorIndexOfDuration_1);
              final FileSizeEntity _tmpFileSize_1;
              final String _tmp_12;
              _tmp_12 = _cursor.getString(_cursorIndexOfFileSize_1);
              _tmpFileSize_1 = fileSizeConverter.decode(_tmp_12);
              final boolean _tmpIsListened_1;
              final int _tmp_13;
              _tmp_13 = _cursor.getInt(_cursorIndexOfIsListened_1);
              _tmpIsListened_1 = _tmp_13 != 0;
              final List<String> _tmpSubscriptionLevels_2;
              final String _tmp_14;
              _tmp_14 = _cursor.getString(_cursorIndexOfSubscriptionLevels_2);
              _tmpSubscriptionLevels_2 = stringListConverter.decode(_tmp_14);
              _tmpTrackPrimaryAudioOverride_1 = new TrackAudioEntity(_tmpId_2,_tmpParentId_1,_tmpTitle_2,_tmpImage_2,_tmpImageAuthor_1,_tmpAuthors_2,_tmpDuration_1,_tmpFileSize_1,_tmpIsListened_1,_tmpSubscriptionLevels_2);
            }
            final RatingEntity _tmpRating;
            // The rating is null only when both average and count are NULL. A row with average 3.0
            // and a NULL count still yields a RatingEntity.
            if (_cursor.isNull(_cursorIndexOfRatingAverage) && _cursor.isNull(_cursorIndexOfRatingCount)) {
              _tmpRating = null;
            } else {
              final double _tmpRatingAverage;
              _tmpRatingAverage = _cursor.getDouble(_cursorIndexOfRatingAverage);
              final int _tmpRatingCount;
              _tmpRatingCount = _cursor.getInt(_cursorIndexOfRatingCount);
              _tmpRating = new RatingEntity(_tmpRatingAverage,_tmpRatingCount);
            }
            // Argument order must match the StoryEntity constructor: the primary track comes
            // before the override track, and the rating comes last.
            _item = new StoryEntity(_tmpId,_tmpSlug,_tmpImage,_tmpDateAdded,_tmpDateUpdated,_tmpFavorite,_tmpIsUnsafe,_tmpLanguages,_tmpAuthors,_tmpCategoryIds,_tmpTitle,_tmpSubscriptionLevels,_tmpUserRating,_tmpViewsCount,_tmpStoryMeta,_tmpDateCreated,_tmpTrackPrimaryAudioOverride,_tmpTrackPrimaryAudioOverride_1,_tmpRating);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement released even if reading or decoding a
          // row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Deletes every story whose id is in the list, in one statement. Ids that match no row are
   * simply ignored.
   */
  @Override
  public Object deleteByIds(final List<String> ids, final Continuation<? super Unit> $completion)
      {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The IN list has one placeholder per id. For ids ["a","b","c"], the SQL becomes DELETE
        // FROM stories WHERE id in (?,?,?), and the values are bound to indices 1, 2 and 3 in list
        // order.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM stories WHERE id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The SQL text depends on the list size, so the statement is compiled fresh on each call
        // and not cached.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // Binding indices are 1-based and must advance once per id, so each placeholder gets the
        // matching element.
        int _argIndex = 1;
        for (String _item : ids) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        // Only the execution is wrapped in the transaction. Compiling and binding happen first, so
        // a failure there leaves nothing to roll back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Marked successful only after executeUpdateDelete returns; an exception skips this, and
          // endTransaction then rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Runs a query built by the caller and maps each row to a StoryEntity. Rows are read through the
   * lenient converter below, so the query may select only some of the columns.
   */
  @Override
  public Object queryRaw(final SupportSQLiteQuery sql,
      final Continuation<? super List<StoryEntity>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        new Callable<List<StoryEntity>>() {
      @Override
      @NonNull
      public List<StoryEntity> call() throws Exception {
        // The caller's query object is used as is: it is neither acquired nor released here, and
        // its lifetime stays with the caller.
        final Cursor _cursor = DBUtil.query(__db, sql, false, null);
        try {
          final List<StoryEntity> _result = new ArrayList<StoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StoryEntity _item;
            // Column positions are looked up again for every row, because the converter resolves
            // them on each call.
            _item = __entityCursorConverter_appDataDatabaseEntitiesStoryEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the query belongs to the caller.
          _cursor.close();
        }
      }
    }, $completion);
  }

  // Reads a story from a cursor that may lack some columns; missing columns get default values.
  private StoryEntity __entityCursorConverter_appDataDatabaseEntitiesStoryEntity(
      @NonNull final Cursor cursor) {
    final StoryEntity _entity;
    // getColumnIndex returns -1 for a column missing from the result. Each field below checks for
    // -1 before reading.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfSlug = CursorUtil.getColumnIndex(cursor, "slug");
    final int _cursorIndexOfImage = CursorUtil.getColumnIndex(cursor, "image");
    final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndex(cursor, "dateAdded");
    final int _cursorIndexOfDateUpdated = CursorUtil.getColumnIndex(cursor, "dateUpdated");
    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndex(cursor, "isFavorite");
    final int _cursorIndexOfIsUnsafe = CursorUtil.getColumnIndex(cursor, "isUnsafe");
    final int _cursorIndexOfLanguages = CursorUtil.getColumnIndex(cursor, "languages");
    final int _cursorIndexOfAuthors = CursorUtil.getColumnIndex(cursor, "authors");
    final int _cursorIndexOfCategories = CursorUtil.getColumnIndex(cursor, "categories");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final int _cursorIndexOfSubscriptionLevels = CursorUtil.getColumnIndex(cursor, "subscriptionLevels");
    final int _cursorIndexOfUserRating = CursorUtil.getColumnIndex(cursor, "userRating");
    final int _cursorIndexOfViewsCount = CursorUtil.getColumnIndex(cursor, "viewsCount");
    final int _cursorIndexOfStoryMeta = CursorUtil.getColumnIndex(cursor, "storyMeta");
    final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndex(cursor, "dateCreated");
    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(cursor, "trackId");
    final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(cursor, "trackParentId");
    final int _cursorIndexOfTitle_1 = CursorUtil.getColumnIndex(cursor, "trackTitle");
    final int _cursorIndexOfImage_1 = CursorUtil.getColumnIndex(cursor, "trackImage");
    final int _cursorIndexOfImageAuthor = CursorUtil.getColumnIndex(cursor, "trackImageAuthor");
    final int _cursorIndexOfAuthors_1 = CursorUtil.getColumnIndex(cursor, "trackAuthors");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(cursor, "trackDuration");
    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndex(cursor, "trackFileSize");
    final int _cursorIndexOfIsListened = CursorUtil.getColumnIndex(cursor, "trackIsListened");
    final int _cursorIndexOfSubscriptionLevels_1 = CursorUtil.getColumnIndex(cursor, "trackSubscriptionLevels");
    final int _cursorIndexOfId_2 = CursorUtil.getColumnIndex(cursor, "overridetrackId");
    final int _cursorIndexOfParentId_1 = CursorUtil.getColumnIndex(cursor, "overridetrackParentId");
    final int _cursorIndexOfTitle_2 = CursorUtil.getColumnIndex(cursor, "overridetrackTitle");
    final int _cursorIndexOfImage_2 = CursorUtil.getColumnIndex(cursor, "overridetrackImage");
    final int _cursorIndexOfImageAuthor_1 = CursorUtil.getColumnIndex(cursor, "overridetrackImageAuthor");
    final int _cursorIndexOfAuthors_2 = CursorUtil.getColumnIndex(cursor, "overridetrackAuthors");
    final int _cursorIndexOfDuration_1 = CursorUtil.getColumnIndex(cursor, "overridetrackDuration");
    final int _cursorIndexOfFileSize_1 = CursorUtil.getColumnIndex(cursor, "overridetrackFileSize");
    final int _cursorIndexOfIsListened_1 = CursorUtil.getColumnIndex(cursor, "overridetrackIsListened");
    final int _cursorIndexOfSubscriptionLevels_2 = CursorUtil.getColumnIndex(cursor, "overridetrackSubscriptionLevels");
    final int _cursorIndexOfRatingAverage = CursorUtil.getColumnIndex(cursor, "ratingAverage");
    final int _cursorIndexOfRatingCount = CursorUtil.getColumnIndex(cursor, "ratingCount");
    final String _tmpId;
    // Text fields from missing columns become null.
    if (_cursorIndexOfId == -1) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    final String _tmpSlug;
    if (_cursorIndexOfSlug == -1) {
      _tmpSlug = null;
    } else {
      _tmpSlug = cursor.getString(_cursorIndexOfSlug);
    }
    final String _tmpImage;
    if (_cursorIndexOfImage == -1) {
      _tmpImage = null;
    } else {
      _tmpImage = cursor.getString(_cursorIndexOfImage);
    }
    // Numeric fields from missing columns become 0. For example, a query selecting only id and
    // title yields dateAdded, dateUpdated and dateCreated of 0.
    final long _tmpDateAdded;
    if (_cursorIndexOfDateAdded == -1) {
      _tmpDateAdded = 0;
    } else {
      _tmpDateAdded = cursor.getLong(_cursorIndexOfDateAdded);
    }
    final long _tmpDateUpdated;
    if (_cursorIndexOfDateUpdated == -1) {
      _tmpDateUpdated = 0;
    } else {
      _tmpDateUpdated = cursor.getLong(_cursorIndexOfDateUpdated);
    }
    final boolean _tmpFavorite;
    // A missing isFavorite column gives false. A present one uses the same non-zero test as
    // getAllStories.
    if (_cursorIndexOfFavorite == -1) {
      _tmpFavorite = false;
    } else {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfFavorite);
      _tmpFavorite = _tmp != 0;
    }
    final Boolean _tmpIsUnsafe;
    // A missing isUnsafe column and a NULL value both yield null, so the caller cannot tell these
    // two cases apart.
    if (_cursorIndexOfIsUnsafe == -1) {
      _tmpIsUnsafe = null;
    } else {
      final Integer _tmp_1;
      if (cursor.isNull(_cursorIndexOfIsUnsafe)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getInt(_cursorIndexOfIsUnsafe);
      }
      _tmpIsUnsafe = _tmp_1 == null ? null : _tmp_1 != 0;
    }
    final List<String> _tmpLanguages;
    // A missing list column yields a null list without calling the converter. A present column is
    // always passed through decode.
    if (_cursorIndexOfLanguages == -1) {
      _tmpLanguages = null;
    } else {
      final String _tmp_2;
      _tmp_2 = cursor.getString(_cursorIndexOfLanguages);
      _tmpLanguages = stringListConverter.decode(_tmp_2);
    }
    final List<String> _tmpAuthors;
    if (_cursorIndexOfAuthors == -1) {
      _tmpAuthors = null;
    } else {
      final String _tmp_3;
      _tmp_3 = cursor.getString(_cursorIndexOfAuthors);
      _tmpAuthors = stringListConverter.decode(_tmp_3);
    }
    final List<String> _tmpCategoryIds;
    if (_cursorIndexOfCategories == -1) {
      _tmpCategoryIds = null;
    } else {
      final String _tmp_4;
      _tmp_4 = cursor.getString(_cursorIndexOfCategories);
      _tmpCategoryIds = stringListConverter.decode(_tmp_4);
    }
    final String _tmpTitle;
    if (_cursorIndexOfTitle == -1) {
      _tmpTitle = null;
    } else {
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
    }
    final List<String> _tmpSubscriptionLevels;
    if (_cursorIndexOfSubscriptionLevels == -1) {
      _tmpSubscriptionLevels = null;
    } else {
      final String _tmp_5;
      _tmp_5 = cursor.getString(_cursorIndexOfSubscriptionLevels);
      _tmpSubscriptionLevels = stringListConverter.decode(_tmp_5);
    }
    final int _tmpUserRating;
    if (_cursorIndexOfUserRating == -1) {
      _tmpUserRating = 0;
    } else {
      _tmpUserRating = cursor.getInt(_cursorIndexOfUserRating);
    }
    final long _tmpViewsCount;
    if (_cursorIndexOfViewsCount == -1) {
      _tmpViewsCount = 0;
    } else {
      _tmpViewsCount = cursor.getLong(_cursorIndexOfViewsCount);
    }
    final StoryMetaEntity _tmpStoryMeta;
    // Story meta is null when its column is missing or holds NULL; only real text reaches the
    // Renderer.
    if (_cursorIndexOfStoryMeta == -1) {
      _tmpStoryMeta = null;
    } else {
      final String _tmp_6;
      if (cursor.isNull(_cursorIndexOfStoryMeta)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getString(_cursorIndexOfStoryMeta);
      }
      _tmpStoryMeta = _tmp_6 == null ? null : __storyMetaDataConverter().decode(_tmp_6);
    }
    final long _tmpDateCreated;
    if (_cursorIndexOfDateCreated == -1) {
      _tmpDateCreated = 0;
    } else {
      _tmpDateCreated = cursor.getLong(_cursorIndexOfDateCreated);
    }
    final TrackAudioEntity _tmpTrackPrimaryAudio;
    // A track group counts as empty when each of its ten columns is either missing or NULL. A
    // query that selects none of the track columns therefore always yields a null primary track.
    if ((_cursorIndexOfId_1 == -1 || cursor.isNull(_cursorIndexOfId_1)) && (_cursorIndexOfParentId == -1 || cursor.isNull(_cursorIndexOfParentId)) && (_cursorIndexOfTitle_1 == -1 || cursor.isNull(_cursorIndexOfTitle_1)) && (_cursorIndexOfImage_1 == -1 || cursor.isNull(_cursorIndexOfImage_1)) && (_cursorIndexOfImageAuthor == -1 || cursor.isNull(_cursorIndexOfImageAuthor)) && (_cursorIndexOfAuthors_1 == -1 || cursor.isNull(_cursorIndexOfAuthors_1)) && (_cursorIndexOfDuration == -1 || cursor.isNull(_cursorIndexOfDuration)) && (_cursorIndexOfFileSize == -1 || cursor.isNull(_cursorIndexOfFileSize)) && (_cursorIndexOfIsListened == -1 || cursor.isNull(_cursorIndexOfIsListened)) && (_cursorIndexOfSubscriptionLevels_1 == -1 || cursor.isNull(_cursorIndexOfSubscriptionLevels_1))) {
      _tmpTrackPrimaryAudio = null;
    } else {
      final String _tmpId_1;
      // Once the track exists, each of its fields falls back separately: a missing column gives
      // null, 0 or false for that field alone, while columns that are present are read normally.
      if (_cursorIndexOfId_1 == -1) {
        _tmpId_1 = null;
      } else {
        _tmpId_1 = cursor.getString(_cursorIndexOfId_1);
      }
      final String _tmpParentId;
      if (_cursorIndexOfParentId == -1) {
        _tmpParentId = null;
      } else {
        _tmpParentId = cursor.getString(_cursorIndexOfParentId);
      }
      final String _tmpTitle_1;
      if (_cursorIndexOfTitle_1 == -1) {
        _tmpTitle_1 = null;
      } else {
        _tmpTitle_1 = cursor.getString(_cursorIndexOfTitle_1);
      }
      final String _tmpImage_1;
      if (_cursorIndexOfImage_1 == -1) {
        _tmpImage_1 = null;
      } else {
        _tmpImage_1 = cursor.getString(_cursorIndexOfImage_1);
      }
      final String _tmpImageAuthor;
      if (_cursorIndexOfImageAuthor == -1) {
        _tmpImageAuthor = null;
      } else {
        _tmpImageAuthor = cursor.getString(_cursorIndexOfImageAuthor);
      }
      final List<String> _tmpAuthors_1;
      if (_cursorIndexOfAuthors_1 == -1) {
        _tmpAuthors_1 = null;
      } else {
        final String _tmp_7;
        _tmp_7 = cursor.getString(_cursorIndexOfAuthors_1);
        _tmpAuthors_1 = stringListConverter.decode(_tmp_7);
      }
      final int _tmpDuration;
      if (_cursorIndexOfDuration == -1) {
        _tmpDuration = 0;
      } else {
        _tmpDuration = cursor.getInt(_cursorIndexOfDuration);
      }
      final FileSizeEntity _tmpFileSize;
      if (_cursorIndexOfFileSize == -1) {
        _tmpFileSize = null;
      } else {
        final String _tmp_8;
        _tmp_8 = cursor.getString(_cursorIndexOfFileSize);
        _tmpFileSize = fileSizeConverter.decode(_tmp_8);
      }
      final boolean _tmpIsListened;
      if (_cursorIndexOfIsListened == -1) {
        _tmpIsListened = false;
      } else {
        final int _tmp_9;
        _tmp_9 = cursor.getInt(_cursorIndexOfIsListened);
        _tmpIsListened = _tmp_9 != 0;
      }
      final List<String> _tmpSubscriptionLevels_1;
      if (_cursorIndexOfSubscriptionLevels_1 == -1) {
        _tmpSubscriptionLevels_1 = null;
      } else {
        final String _tmp_10;
        _tmp_10 = cursor.getString(_cursorIndexOfSubscriptionLevels_1);
        _tmpSubscriptionLevels_1 = stringListConverter.decode(_tmp_10);
      }
      // The primary track is built with the same argument order as in getAllStories.
      _tmpTrackPrimaryAudio = new TrackAudioEntity(_tmpId_1,_tmpParentId,_tmpTitle_1,_tmpImage_1,_tmpImageAuthor,_tmpAuthors_1,_tmpDuration,_tmpFileSize,_tmpIsListened,_tmpSubscriptionLevels_1);
    }
    final TrackAudioEntity _tmpTrackPrimaryAudioOverride;
    // The override group uses the same missing-or-NULL rule over its ten overridetrack columns.
    if ((_cursorIndexOfId_2 == -1 || cursor.isNull(_cursorIndexOfId_2)) && (_cursorIndexOfParentId_1 == -1 || cursor.isNull(_cursorIndexOfParentId_1)) && (_cursorIndexOfTitle_2 == -1 || cursor.isNull(_cursorIndexOfTitle_2)) && (_cursorIndexOfImage_2 == -1 || cursor.isNull(_cursorIndexOfImage_2)) && (_cursorIndexOfImageAuthor_1 == -1 || cursor.isNull(_cursorIndexOfImageAuthor_1)) && (_cursorIndexOfAuthors_2 == -1 || cursor.isNull(_cursorIndexOfAuthors_2)) && (_cursorIndexOfDuration_1 == -1 || cursor.isNull(_cursorIndexOfDuration_1)) && (_cursorIndexOfFileSize_1 == -1 || cursor.isNull(_cursorIndexOfFileSize_1)) && (_cursorIndexOfIsListened_1 == -1 || cursor.isNull(_cursorIndexOfIsListened_1)) && (_cursorIndexOfSubscriptionLevels_2 == -1 || cursor.isNull(_cursorIndexOfSubscriptionLevels_2))) {
      _tmpTrackPrimaryAudioOverride = null;
    } else {
      final String _tmpId_2;
      if (_cursorIndexOfId_2 == -1) {
        _tmpId_2 = null;
      } else {
        _tmpId_2 = cursor.getString(_cursorIndexOfId_2);
      }
      final String _tmpParentId_1;
      if (_cursorIndexOfParentId_1 == -1) {
        _tmpParentId_1 = null;
      } else {
        _tmpParentId_1 = cursor.getString(_cursorIndexOfParentId_1);
      }
      final String _tmpTitle_2;
      if (_cursorIndexOfTitle_2 == -1) {
        _tmpTitle_2 = null;
      } else {
        _tmpTitle_2 = cursor.getString(_cursorIndexOfTitle_2);
      }
      final String _tmpImage_2;
      if (_cursorIndexOfImage_2 == -1) {
        _tmpImage_2 = null;
      } else {
        _tmpImage_2 = cursor.getString(_cursorIndexOfImage_2);
      }
      final String _tmpImageAuthor_1;
      if (_cursorIndexOfImageAuthor_1 == -1) {
        _tmpImageAuthor_1 = null;
      } else {
        _tmpImageAuthor_1 = cursor.getString(_cursorIndexOfImageAuthor_1);
      }
      final List<String> _tmpAuthors_2;
      if (_cursorIndexOfAuthors_2 == -1) {
        _tmpAuthors_2 = null;
      } else {
        final String _tmp_11;
        _tmp_11 = cursor.getString(_cursorIndexOfAuthors_2);
        _tmpAuthors_2 = stringListConverter.decode(_tmp_11);
      }
      final int _tmpDuration_1;
      if (_cursorIndexOfDuration_1 == -1) {
        _tmpDuration_1 = 0;
      } else {
        _tmpDuration_1 = cursor.getInt(_cursorIndexOfDuration_1);
      }
      final FileSizeEntity _tmpFileSize_1;
      if (_cursorIndexOfFileSize_1 == -1) {
        _tmpFileSize_1 = null;
      } else {
        final String _tmp_12;
        _tmp_12 = cursor.getString(_cursorIndexOfFileSize_1);
        _tmpFileSize_1 = fileSizeConverter.decode(_tmp_12);
      }
      final boolean _tmpIsListened_1;
      if (_cursorIndexOfIsListened_1 == -1) {
        _tmpIsListened_1 = false;
      } else {
        final int _tmp_13;
        _tmp_13 = cursor.getInt(_cursorIndexOfIsListened_1);
        _tmpIsListened_1 = _tmp_13 != 0;
      }
      final List<String> _tmpSubscriptionLevels_2;
      if (_cursorIndexOfSubscriptionLevels_2 == -1) {
        _tmpSubscriptionLevels_2 = null;
      } else {
        final String _tmp_14;
        _tmp_14 = cursor.getString(_cursorIndexOfSubscriptionLevels_2);
        _tmpSubscriptionLevels_2 = stringListConverter.decode(_tmp_14);
      }
      _tmpTrackPrimaryAudioOverride = new TrackAudioEntity(_tmpId_2,_tmpParentId_1,_tmpTitle_2,_tmpImage_2,_tmpImageAuthor_1,_tmpAuthors_2,_tmpDuration_1,_tmpFileSize_1,_tmpIsListened_1,_tmpSubscriptionLevels_2);
    }
    final RatingEntity _tmpRating;
    // The rating is null when both of its columns are missing or NULL. Otherwise a missing side
    // falls back to 0.0 or 0: selecting only ratingCount = 7 gives a rating of 0.0 average with
    // count 7.
    if ((_cursorIndexOfRatingAverage == -1 || cursor.isNull(_cursorIndexOfRatingAverage)) && (_cursorIndexOfRatingCount == -1 || cursor.isNull(_cursorIndexOfRatingCount))) {
      _tmpRating = null;
    } else {
      final double _tmpRatingAverage;
      if (_cursorIndexOfRatingAverage == -1) {
        _tmpRatingAverage = 0.0;
      } else {
        _tmpRatingAverage = cursor.getDouble(_cursorIndexOfRatingAverage);
      }
      final int _tmpRatingCount;
      if (_cursorIndexOfRatingCount == -1) {
        _tmpRatingCount = 0;
      } else {
        _tmpRatingCount = cursor.getInt(_cursorIndexOfRatingCount);
      }
      _tmpRating = new RatingEntity(_tmpRatingAverage,_tmpRatingCount);
    }
    // Builds the entity with the same argument order as getAllStories, so both read paths produce
    // the same shape from a full row.
    _entity = new StoryEntity(_tmpId,_tmpSlug,_tmpImage,_tmpDateAdded,_tmpDateUpdated,_tmpFavorite,_tmpIsUnsafe,_tmpLanguages,_tmpAuthors,_tmpCategoryIds,_tmpTitle,_tmpSubscriptionLevels,_tmpUserRating,_tmpViewsCount,_tmpStoryMeta,_tmpDateCreated,_tmpTrackPrimaryAudio,_tmpTrackPrimaryAudioOverride,_tmpRating);
    return _entity;
  }

  /**
   * Synchronized so that concurrent readers and writers, which may run on different threads, see a
   * single instance. The first call asks __db for the Renderer converter, and later calls return
   * the cached one.
   */
  private synchronized Renderer __storyMetaDataConverter() {
    if (__storyMetaDataConverter == null) {
      __storyMetaDataConverter = __db.getTypeConverter(Renderer.class);
    }
    return __storyMetaDataConverter;
  }

  /**
   * Lists Renderer as the one converter this DAO needs from the database, because it is obtained
   * through getTypeConverter. The two other converters are created directly in the fields above.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Arrays.asList(Renderer.class);
  }
}
