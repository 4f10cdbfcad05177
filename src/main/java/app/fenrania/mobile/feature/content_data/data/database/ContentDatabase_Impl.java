/*
 * Defines the content store's SQLite schema: authors, categories, collections, stories with a
 * full-text title index, text, video and audio tracks, and download states. It also gives Room the
 * open helper, the invalidation tracker and the DAOs. The open helper runs every CREATE statement
 * when the file is created, drops every table in TABLES when Room rebuilds it, and on each open
 * stores the database and starts invalidation tracking. clearAllTables empties all tables in one
 * transaction. Each DAO getter builds its implementation once per database instance, on first
 * request.
 */
package app.fenrania.mobile.feature.content_data.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.AuthorDao;
import app.data.dao.AuthorDaoImpl;
import app.data.dao.CategoriesDao;
import app.data.dao.CategoryDaoImpl;
import app.data.dao.ContentCollectionDao;
import app.data.dao.ContentCollectionDaoImpl;
import app.data.dao.DownloadStateDao;
import app.data.dao.DownloadStateDaoImpl;
import app.data.dao.StoryDao;
import app.data.dao.StoryDaoImpl;
import app.data.dao.StoryTracksDao;
import app.data.dao.StoryTracksDaoImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Room-style implementation of ContentDatabase (Room finds it by the _Impl suffix). */
public final class ContentDatabase_Impl extends ContentDatabase {
  /**
   * Every table name, in the order used for dropping, clearing and invalidation tracking. A table
   * missing from this list is not dropped, cleared or tracked.
   */
  private static final String[] TABLES = {"authors", "categories", "collections", "stories", "stories_fts",
      "story_text_tracks", "story_video_tracks", "story_audio_tracks", "download_states"};

  /**
   * The leading columns shared by the three track tables. It ends with ", " so each table's own
   * columns follow directly.
   */
  private static final String TRACK = "`id` TEXT NOT NULL, `parentId` TEXT NOT NULL, `title` TEXT NOT NULL, `image` TEXT NOT NULL, `imageAuthor` TEXT, `authorIds` TEXT NOT NULL, ";

  /**
   * Column template for one track embedded in stories. It starts in the middle of a name, so the
   * caller writes the opening backquote and prefix. Example: "`track" + String.format(AUDIO,
   * "track") gives "`trackId` TEXT, `trackParentId` TEXT, … `trackSubscriptionLevels` TEXT, ".
   * Every one of these columns is nullable, and the trailing ", " lets the next column follow.
   */
  private static final String AUDIO = "Id` TEXT, `%1$sParentId` TEXT, `%1$sTitle` TEXT, `%1$sImage` TEXT, `%1$sImageAuthor` TEXT, `%1$sAuthors` TEXT, `%1$sDuration` INTEGER, `%1$sFileSize` TEXT, `%1$sIsListened` INTEGER, `%1$sSubscriptionLevels` TEXT, ";

  /**
   * Run in array order, so the triggers are created after the stories table they are attached to.
   * The four triggers keep the external-content FTS4 index in step with stories. Before a story
   * row is updated or deleted, its old docid is removed; after an insert or update, the new rowid
   * and title are added. So renaming a story replaces its indexed title.
   */
  private static final String[] CREATE = {
      "CREATE TABLE IF NOT EXISTS `authors` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `title` TEXT NOT NULL, `image` TEXT NOT NULL, `date` INTEGER NOT NULL, `dateAdded` INTEGER NOT NULL, `dateCreated` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `languages` TEXT NOT NULL, `storiesCount` INTEGER NOT NULL, `description` TEXT NOT NULL, `voiceGender` TEXT NOT NULL, `social` TEXT NOT NULL, `subscriptionLevels` TEXT NOT NULL, `userRating` INTEGER NOT NULL, `viewsCount` INTEGER NOT NULL, `hideFromList` INTEGER NOT NULL, `meta` TEXT NOT NULL, `serverOrder` INTEGER, `ratingAverage` REAL, `ratingCount` INTEGER, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `categories` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `title` TEXT NOT NULL, `image` TEXT NOT NULL, `date` INTEGER NOT NULL, `dateAdded` INTEGER NOT NULL, `dateCreated` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `languages` TEXT NOT NULL, `storiesCount` INTEGER NOT NULL, `description` TEXT NOT NULL, `subscriptionLevels` TEXT NOT NULL, `viewsCount` INTEGER NOT NULL, `serverOrder` INTEGER, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `collections` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `title` TEXT NOT NULL, `image` TEXT NOT NULL, `date` INTEGER NOT NULL, `dateAdded` INTEGER NOT NULL, `dateCreated` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `languages` TEXT NOT NULL, `storiesCount` INTEGER NOT NULL, `description` TEXT NOT NULL, `subscriptionLevels` TEXT NOT NULL, `userRating` INTEGER NOT NULL, `viewsCount` INTEGER NOT NULL, `story_ids` TEXT NOT NULL, `serverOrder` INTEGER, `ratingAverage` REAL, `ratingCount` INTEGER, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `stories` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `image` TEXT NOT NULL, `dateAdded` INTEGER NOT NULL, `dateUpdated` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `isUnsafe` INTEGER, `languages` TEXT NOT NULL, `authors` TEXT NOT NULL, `categories` TEXT NOT NULL, `title` TEXT NOT NULL, `subscriptionLevels` TEXT NOT NULL, `userRating` INTEGER NOT NULL, `viewsCount` INTEGER NOT NULL, `storyMeta` TEXT, `dateCreated` INTEGER NOT NULL, `track" + String.format(AUDIO, "track") + "`overridetrack" + String.format(AUDIO, "overridetrack") + "`ratingAverage` REAL, `ratingCount` INTEGER, PRIMARY KEY(`id`))",
      "CREATE VIRTUAL TABLE IF NOT EXISTS `stories_fts` USING FTS4(`title` TEXT NOT NULL, content=`stories`)",
      "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_stories_fts_BEFORE_UPDATE BEFORE UPDATE ON `stories` BEGIN DELETE FROM `stories_fts` WHERE `docid`=OLD.`rowid`; END",
      "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_stories_fts_BEFORE_DELETE BEFORE DELETE ON `stories` BEGIN DELETE FROM `stories_fts` WHERE `docid`=OLD.`rowid`; END",
      "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_stories_fts_AFTER_UPDATE AFTER UPDATE ON `stories` BEGIN INSERT INTO `stories_fts`(`docid`, `title`) VALUES (NEW.`rowid`, NEW.`title`); END",
      "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_stories_fts_AFTER_INSERT AFTER INSERT ON `stories` BEGIN INSERT INTO `stories_fts`(`docid`, `title`) VALUES (NEW.`rowid`, NEW.`title`); END",
      "CREATE TABLE IF NOT EXISTS `story_text_tracks` (" + TRACK + "`textPreview` TEXT NOT NULL, `textFull` TEXT, `estimatedTimeReading` INTEGER NOT NULL, `sourceLink` TEXT, `isRead` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `story_video_tracks` (" + TRACK + "`duration` INTEGER NOT NULL, `link` TEXT NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `story_audio_tracks` (" + TRACK + "`duration` INTEGER NOT NULL, `fileSizeValue` REAL NOT NULL, `fileSizeUnit` TEXT NOT NULL, `isListened` INTEGER NOT NULL, `subscriptionLevels` TEXT NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `download_states` (`trackId` TEXT NOT NULL, `storyId` TEXT NOT NULL, `state` TEXT NOT NULL, `progress` REAL NOT NULL, `uniqueWorkId` TEXT NOT NULL, PRIMARY KEY(`trackId`))",
  };

  /**
   * Volatile, together with the re-check inside synchronized, lets every thread see the single
   * instance once it is set.
   */
  private volatile AuthorDao _authorDao;
  private volatile CategoriesDao _categoriesDao;
  private volatile StoryDao _storyDao;
  private volatile ContentCollectionDao _contentCollectionDao;
  private volatile StoryTracksDao _storyTracksDao;
  private volatile DownloadStateDao _downloadStateDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 3 is the schema version the delegate creates. The two trailing strings are the
    // identity and legacy hashes that Room records in the file and compares on later opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Executes the CREATE statements one by one, in array order.
        for (String sql : CREATE) db.execSQL(sql);
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // SQLite removes the stories triggers along with the stories table, so only tables need
        // dropping.
        for (String table : TABLES) db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
      }

      // Left empty because createAllTables already builds the full schema.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the open database and starts the invalidation tracker on it, so observers of
        // these tables are told about changes.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Returns a passing result without querying db.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "content_database_v3", "content_database_v3");
    // Opens the file named in config with the callback above, so creation, dropping and opening
    // all go through the delegate.
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build());
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<>(1);
    // Maps the FTS table to its content table, so observers of stories_fts are notified when
    // stories changes.
    _shadowTablesMap.put("stories_fts", "stories");
    // No views are tracked (empty map), and every name in TABLES is tracked.
    return new InvalidationTracker(this, _shadowTablesMap, new HashMap<>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // In TABLES order, stories is emptied first, and its delete trigger removes the matching
      // stories_fts rows; stories_fts is then cleared directly as well.
      for (String table : TABLES) _db.execSQL("DELETE FROM `" + table + "`");
      // If any DELETE throws, this line is skipped and endTransaction rolls back, so either every
      // table is emptied or none is.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Only AuthorDao and StoryDao declare converters. Room checks that each listed converter class
    // was supplied to the database builder.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
    _typeConvertersMap.put(AuthorDao.class, AuthorDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StoryDao.class, StoryDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public AuthorDao authorDao() {
    // Double-checked locking on this. The outer check skips the lock once the DAO exists, and the
    // inner check stops two threads from both constructing one. The other five getters follow the
    // same pattern.
    if (_authorDao == null) synchronized (this) { if (_authorDao == null) _authorDao = new AuthorDaoImpl(this); }
    return _authorDao;
  }

  @Override
  public CategoriesDao categoryDao() {
    if (_categoriesDao == null) synchronized (this) { if (_categoriesDao == null) _categoriesDao = new CategoryDaoImpl(this); }
    return _categoriesDao;
  }

  @Override
  public StoryDao storyDao() {
    if (_storyDao == null) synchronized (this) { if (_storyDao == null) _storyDao = new StoryDaoImpl(this); }
    return _storyDao;
  }

  @Override
  public ContentCollectionDao contentCollectionDao() {
    if (_contentCollectionDao == null) synchronized (this) { if (_contentCollectionDao == null) _contentCollectionDao = new ContentCollectionDaoImpl(this); }
    return _contentCollectionDao;
  }

  @Override
  public StoryTracksDao trackDao() {
    if (_storyTracksDao == null) synchronized (this) { if (_storyTracksDao == null) _storyTracksDao = new StoryTracksDaoImpl(this); }
    return _storyTracksDao;
  }

  @Override
  public DownloadStateDao downloadStateDao() {
    if (_downloadStateDao == null) synchronized (this) { if (_downloadStateDao == null) _downloadStateDao = new DownloadStateDaoImpl(this); }
    return _downloadStateDao;
  }
}
