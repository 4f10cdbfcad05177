/*
 * Stores and loads author records in the Room-managed SQLite authors table. Writes go through one
 * insertion adapter that flattens each AuthorEntity into 21 bound columns, encoding the set, list,
 * social and meta fields as strings with converters; reads rebuild entities row by row with the
 * matching decodes. rawQuery and getAll return lists from Room's coroutine executor, and insertAll
 * stores a whole batch in one transaction there. deleteByIds blocks the calling thread and must
 * not run inside a suspending transaction. The meta converter is fetched lazily from the database,
 * while the other three are created with the DAO.
 */
package app.data.dao;

import android.database.Cursor;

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

import app.fenrania.mobile.feature.content_data.data.database.entities.AuthorEntity;
import app.fenrania.mobile.feature.content_data.data.database.entities.AuthorMetaEntity;
import app.fenrania.mobile.feature.content_data.data.database.entities.AuthorSocialEntity;
import app.fenrania.mobile.feature.content_data.data.database.entities.RatingEntity;

import di.providers.AuthorMetaConverter;
import di.providers.AuthorSocialConverter;
import di.providers.StringListConverter;
import di.providers.StringSetConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AuthorDaoImpl implements AuthorDao {
    /**
     * Stays null until lazyAuthorMetaConverter first asks the database for it; every use goes
     * through that method, so it is filled before it is read.
     */
    private AuthorMetaConverter authorMetaConverter;
    /**
     * These three converters are built with the DAO rather than taken from the database, and the
     * same instances serve every read and write.
     */
    private final AuthorSocialConverter socialConverter = new AuthorSocialConverter();
    private final StringSetConverter stringSetConverter = new StringSetConverter();
    private final StringListConverter stringListConverter = new StringListConverter();
    /**
     * Created once in the constructor; it compiles the INSERT from createQuery and calls bind for
     * each entity passed to insert.
     */
    private final EntityInsertionAdapter<AuthorEntity> insertionAdapter;
    private final RoomDatabase database;

    public AuthorDaoImpl(@NonNull RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<AuthorEntity>(database) {
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull AuthorEntity authorEntity) {
                // Parameter positions 1 to 21 must line up with the column list in createQuery, so
                // adding or reordering a column means changing both together.
                statement.bindString(1, authorEntity.getId());
                statement.bindString(2, authorEntity.getSlug());
                statement.bindString(3, authorEntity.getTitle());
                statement.bindString(4, authorEntity.getImage());
                statement.bindLong(5, authorEntity.getDate());
                statement.bindLong(6, authorEntity.getDateAdded());
                statement.bindLong(7, authorEntity.getDateCreated());
                // Flags are stored as 1 or 0, and both read paths treat any nonzero integer as
                // true.
                final int isFavorite = authorEntity.isFavorite() ? 1 : 0;
                statement.bindLong(8, isFavorite);
                // Collection and object fields are stored as encoded strings; the decodes in
                // cursorToAuthor and getAll must use the same converter for each column.
                final String languages = getStringSetConverter(AuthorDaoImpl.this).encode(authorEntity.getLanguages());
                statement.bindString(9, languages);
                statement.bindLong(10, authorEntity.getStoriesCount());
                statement.bindString(11, authorEntity.getDescription());
                statement.bindString(12, authorEntity.getVoiceGender());
                final String social = getSocialConverter(AuthorDaoImpl.this).encode(authorEntity.getSocial());
                statement.bindString(13, social);
                final String subscriptionLevels = getStringListConverter(AuthorDaoImpl.this).encode(authorEntity.getSubscriptionLevels());
                statement.bindString(14, subscriptionLevels);
                statement.bindLong(15, authorEntity.getUserRating());
                statement.bindLong(16, authorEntity.getViewsCount());
                statement.bindLong(17, (int)(authorEntity.getHideFromList() ? 1 : 0));
                final String meta = getAuthorMetaConverter(AuthorDaoImpl.this).encode(authorEntity.getMeta());
                statement.bindString(18, meta);
                // serverOrder is optional, so null is written as SQL NULL, which both readers turn
                // back into a null Integer rather than 0.
                if (authorEntity.getServerOrder() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, authorEntity.getServerOrder().intValue());
                }
                // A missing rating writes NULL into both ratingAverage and ratingCount, and the
                // readers rebuild a null rating only when both are NULL, so a null rating
                // round-trips.
                final RatingEntity rating = authorEntity.getRating();
                if (rating != null) {
                    statement.bindDouble(20, rating.getRatingAverage());
                    statement.bindLong(21, rating.getRatingCount());
                } else {
                    statement.bindNull(20);
                    statement.bindNull(21);
                }
            }

            @NonNull
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE makes an incoming row that clashes with an existing one on a
                // uniqueness constraint overwrite it instead of failing the insert.
                return "INSERT OR REPLACE INTO `authors` (`id`,`slug`,`title`,`image`,`date`,`dateAdded`,`dateCreated`,`isFavorite`,`languages`,`storiesCount`,`description`,`voiceGender`,`social`,`subscriptionLevels`,`userRating`,`viewsCount`,`hideFromList`,`meta`,`serverOrder`,`ratingAverage`,`ratingCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
    }

    /**
     * synchronized, so concurrent callers look the converter up in the database at most once and
     * all get the same instance.
     */
    private synchronized AuthorMetaConverter lazyAuthorMetaConverter() {
        if (authorMetaConverter == null) {
            // Taken from the type converters registered with the database, unlike the other three
            // converters, which the DAO builds itself.
            authorMetaConverter = database.getTypeConverter(AuthorMetaConverter.class);
        }
        return authorMetaConverter;
    }

    /**
     * These static accessors are how the anonymous adapter and Callable objects in this class
     * reach the DAO's private state.
     */
    static AuthorSocialConverter getSocialConverter(AuthorDaoImpl dao) {
        return dao.socialConverter;
    }

    static RoomDatabase getDatabase(AuthorDaoImpl dao) {
        return dao.database;
    }

    static EntityInsertionAdapter getInsertionAdapter(AuthorDaoImpl dao) {
        return dao.insertionAdapter;
    }

    static StringListConverter getStringListConverter(AuthorDaoImpl dao) {
        return dao.stringListConverter;
    }

    static StringSetConverter getStringSetConverter(AuthorDaoImpl dao) {
        return dao.stringSetConverter;
    }

    static AuthorMetaConverter getAuthorMetaConverter(AuthorDaoImpl dao) {
        return dao.lazyAuthorMetaConverter();
    }

    static AuthorEntity readAuthor(AuthorDaoImpl dao, Cursor cursor) {
        return dao.cursorToAuthor(cursor);
    }

    /**
     * Builds one AuthorEntity from the cursor's current row without requiring any column: a column
     * absent from the result gives null for objects, 0 for numbers and false for flags. This suits
     * rawQuery, whose projection the caller chooses.
     */
    private AuthorEntity cursorToAuthor(@NonNull Cursor cursor) {
        // getColumnIndex returns -1 for a name not in the result, and each read below checks for
        // that before touching the cursor.
        final int columnIndex = CursorUtil.getColumnIndex(cursor, "id");
        final int columnIndex2 = CursorUtil.getColumnIndex(cursor, "slug");
        final int columnIndex3 = CursorUtil.getColumnIndex(cursor, "title");
        final int columnIndex4 = CursorUtil.getColumnIndex(cursor, "image");
        final int columnIndex5 = CursorUtil.getColumnIndex(cursor, "date");
        final int columnIndex6 = CursorUtil.getColumnIndex(cursor, "dateAdded");
        final int columnIndex7 = CursorUtil.getColumnIndex(cursor, "dateCreated");
        final int columnIndex8 = CursorUtil.getColumnIndex(cursor, "isFavorite");
        final int columnIndex9 = CursorUtil.getColumnIndex(cursor, "languages");
        final int columnIndex10 = CursorUtil.getColumnIndex(cursor, "storiesCount");
        final int columnIndex11 = CursorUtil.getColumnIndex(cursor, "description");
        final int columnIndex12 = CursorUtil.getColumnIndex(cursor, "voiceGender");
        final int columnIndex13 = CursorUtil.getColumnIndex(cursor, "social");
        final int columnIndex14 = CursorUtil.getColumnIndex(cursor, "subscriptionLevels");
        final int columnIndex15 = CursorUtil.getColumnIndex(cursor, "userRating");
        final int columnIndex16 = CursorUtil.getColumnIndex(cursor, "viewsCount");
        final int columnIndex17 = CursorUtil.getColumnIndex(cursor, "hideFromList");
        final int columnIndex18 = CursorUtil.getColumnIndex(cursor, "meta");
        final int columnIndex19 = CursorUtil.getColumnIndex(cursor, "serverOrder");
        final int columnIndex20 = CursorUtil.getColumnIndex(cursor, "ratingAverage");
        final int columnIndex21 = CursorUtil.getColumnIndex(cursor, "ratingCount");
        final String id = (columnIndex == -1) ? null : cursor.getString(columnIndex);
        final String slug = (columnIndex2 == -1) ? null : cursor.getString(columnIndex2);
        final String title = (columnIndex3 == -1) ? null : cursor.getString(columnIndex3);
        final String image = (columnIndex4 == -1) ? null : cursor.getString(columnIndex4);
        final long date = (columnIndex5 == -1) ? 0L : cursor.getLong(columnIndex5);
        final long dateAdded = (columnIndex6 == -1) ? 0L : cursor.getLong(columnIndex6);
        final long dateCreated = (columnIndex7 == -1) ? 0L : cursor.getLong(columnIndex7);
        // The && short-circuits, so a missing column reads as false without calling getInt with
        // index -1.
        final boolean isFavorite = columnIndex8 != -1 && cursor.getInt(columnIndex8) != 0;
        final Set<String> languages = (columnIndex9 == -1) ? null : this.stringSetConverter.decode(cursor.getString(columnIndex9));
        final int storiesCount = (columnIndex10 == -1) ? 0 : cursor.getInt(columnIndex10);
        final String description = (columnIndex11 == -1) ? null : cursor.getString(columnIndex11);
        final String voiceGender = (columnIndex12 == -1) ? null : cursor.getString(columnIndex12);
        final List<AuthorSocialEntity> social = (columnIndex13 == -1) ? null : this.socialConverter.decode(cursor.getString(columnIndex13));
        final List<String> subscriptionLevels = (columnIndex14 == -1) ? null : this.stringListConverter.decode(cursor.getString(columnIndex14));
        final int userRating = (columnIndex15 == -1) ? 0 : cursor.getInt(columnIndex15);
        final long viewsCount = (columnIndex16 == -1) ? 0L : cursor.getLong(columnIndex16);
        final boolean hideFromList = columnIndex17 != -1 && cursor.getInt(columnIndex17) != 0;
        // Unlike the other decodes, meta goes through the lazy accessor, so reading a row here may
        // be what triggers the database lookup of the converter.
        final AuthorMetaEntity meta = (columnIndex18 == -1) ? null : this.lazyAuthorMetaConverter().decode(cursor.getString(columnIndex18));
        Integer serverOrder;
        // A present column holding NULL also maps to null, keeping a missing serverOrder distinct
        // from a stored 0.
        if (columnIndex19 == -1 || cursor.isNull(columnIndex19)) {
            serverOrder = null;
        } else {
            serverOrder = cursor.getInt(columnIndex19);
        }
        RatingEntity ratingEntity;
        // A rating is built unless both rating columns are missing or NULL. For example, a raw
        // query returning ratingAverage 4.5 but no ratingCount column gives RatingEntity(4.5, 0),
        // because the absent count falls back to 0.
        if ((columnIndex20 == -1 || cursor.isNull(columnIndex20)) && (columnIndex21 == -1 || cursor.isNull(columnIndex21))) {
            ratingEntity = null;
        } else {
            final double average = (columnIndex20 == -1) ? 0.0 : cursor.getDouble(columnIndex20);
            final int count = (columnIndex21 == -1) ? 0 : cursor.getInt(columnIndex21);
            ratingEntity = new RatingEntity(average, count);
        }
        // Arguments follow the entity constructor's order, which puts rating before serverOrder,
        // the reverse of their column order.
        return new AuthorEntity(id, slug, title, image, date, dateAdded, dateCreated, isFavorite, languages, storiesCount, description, voiceGender, social, subscriptionLevels, userRating, viewsCount, hideFromList, meta, ratingEntity, serverOrder);
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Arrays.asList(AuthorMetaConverter.class);
    }

    @Override
    public Object rawQuery(SupportSQLiteQuery query, Continuation<? super List<AuthorEntity>> continuation) {
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<List<AuthorEntity>>() {
            @NonNull
            @Override
            public List<AuthorEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(AuthorDaoImpl.getDatabase(AuthorDaoImpl.this), query, false, null);
                try {
                    // The list is presized to the row count; a query with no rows yields an empty
                    // list, not null.
                    final List<AuthorEntity> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(AuthorDaoImpl.readAuthor(AuthorDaoImpl.this, cursor));
                    }
                    return list;
                }
                finally {
                    // Closing in finally releases the cursor even when decoding a row throws.
                    cursor.close();
                }
            }
        }, continuation);
    }

    @Override
    public void deleteByIds(List<String> ids) {
        // Fails fast when called from within a coroutine-based Room transaction, where this
        // blocking query is not allowed.
        this.database.assertNotSuspendingTransaction();
        final StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("DELETE FROM authors WHERE id in (");
        // With an empty list no placeholders are added and nothing is bound below.
        StringUtil.appendPlaceholders(stringBuilder, ids.size());
        stringBuilder.append(")");
        final SupportSQLiteStatement statement = this.database.compileStatement(stringBuilder.toString());
        // SQLite bind indices start at 1, so index follows the placeholders in list order; a
        // duplicate id simply binds the same value twice.
        int index = 1;
        for (final String value : ids) {
            statement.bindString(index, value);
            ++index;
        }
        // The delete runs in its own transaction: setTransactionSuccessful is reached only if
        // executeUpdateDelete returns, so an exception leaves it unmarked and endTransaction rolls
        // it back.
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object insertAll(List<AuthorEntity> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @NonNull
            @Override
            public Unit call() throws Exception {
                AuthorDaoImpl.getDatabase(AuthorDaoImpl.this).beginTransaction();
                try {
                    // Each entity goes through bind and the INSERT OR REPLACE statement, so rows
                    // clashing with existing ones replace them rather than adding duplicates.
                    AuthorDaoImpl.getInsertionAdapter(AuthorDaoImpl.this).insert(list);
                    Unit instance = Unit.INSTANCE;
                    // Marked successful only after insert returns; endTransaction in finally then
                    // commits, and otherwise rolls back.
                    AuthorDaoImpl.getDatabase(AuthorDaoImpl.this).setTransactionSuccessful();
                    return instance;
                }
                finally {
                    AuthorDaoImpl.getDatabase(AuthorDaoImpl.this).endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<AuthorEntity>> continuation) {
        // Acquires a pooled query object with zero arguments; it goes back to the pool through
        // release in the finally below.
        final RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM authors", 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<List<AuthorEntity>>() {
            @NonNull
            @Override
            public List<AuthorEntity> call() throws Exception {
                final Cursor cursor = DBUtil.query(AuthorDaoImpl.getDatabase(AuthorDaoImpl.this), roomQuery, false, null);
                try {
                    // Indices are resolved once before the loop and reused for every row.
                    final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
                    final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                    final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "dateAdded");
                    final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "dateCreated");
                    final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
                    final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "languages");
                    final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "storiesCount");
                    final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "voiceGender");
                    final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "social");
                    final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionLevels");
                    final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "userRating");
                    final int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "viewsCount");
                    final int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "hideFromList");
                    final int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "meta");
                    final int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "serverOrder");
                    final int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "ratingAverage");
                    final int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "ratingCount");
                    final List<AuthorEntity> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final String id = cursor.getString(columnIndexOrThrow);
                        final String slug = cursor.getString(columnIndexOrThrow2);
                        final String title = cursor.getString(columnIndexOrThrow3);
                        final String image = cursor.getString(columnIndexOrThrow4);
                        final long date = cursor.getLong(columnIndexOrThrow5);
                        final long dateAdded = cursor.getLong(columnIndexOrThrow6);
                        final long dateCreated = cursor.getLong(columnIndexOrThrow7);
                        final boolean isFavorite = cursor.getInt(columnIndexOrThrow8) != 0;
                        // Converters are reached through the static accessors here, while
                        // cursorToAuthor uses the fields directly; both paths use the same
                        // instances.
                        final Set<String> languages = getStringSetConverter(AuthorDaoImpl.this).decode(cursor.getString(columnIndexOrThrow9));
                        final int storiesCount = cursor.getInt(columnIndexOrThrow10);
                        final String description = cursor.getString(columnIndexOrThrow11);
                        final String voiceGender = cursor.getString(columnIndexOrThrow12);
                        final List<AuthorSocialEntity> social = getSocialConverter(AuthorDaoImpl.this).decode(cursor.getString(columnIndexOrThrow13));
                        final List<String> subscriptionLevels = getStringListConverter(AuthorDaoImpl.this).decode(cursor.getString(columnIndexOrThrow14));
                        final int userRating = cursor.getInt(columnIndexOrThrow15);
                        final long viewsCount = cursor.getLong(columnIndexOrThrow16);
                        final boolean hideFromList = cursor.getInt(columnIndexOrThrow17) != 0;
                        final AuthorMetaEntity meta = getAuthorMetaConverter(AuthorDaoImpl.this).decode(cursor.getString(columnIndexOrThrow18));
                        Integer value;
                        // A NULL serverOrder stays null instead of becoming 0.
                        if (cursor.isNull(columnIndexOrThrow19)) {
                            value = null;
                        }
                        else {
                            value = cursor.getInt(columnIndexOrThrow19);
                        }
                        // The rating is dropped only when both columns are NULL; if just one is
                        // NULL, both are still read and wrapped in a RatingEntity.
                        list.add(new AuthorEntity(id, slug, title, image, date, dateAdded, dateCreated, isFavorite, languages, storiesCount, description, voiceGender, social, subscriptionLevels, userRating, viewsCount, hideFromList, meta, (cursor.isNull(columnIndexOrThrow20) && cursor.isNull(columnIndexOrThrow21)) ? null : new RatingEntity(cursor.getDouble(columnIndexOrThrow20), cursor.getInt(columnIndexOrThrow21)), value));
                    }
                    return list;
                }
                finally {
                    cursor.close();
                    // release follows close in finally, so the pooled query is returned even when
                    // decoding a row throws.
                    roomQuery.release();
                }
            }
        }, continuation);
    }
}
