/*
 * Implements StoryTracksDao by hand over three tables, one each for audio, video and text tracks.
 * Inserts go through EntityInsertionAdapters whose binders share the first six columns. Reads run
 * queries through CoroutinesRoom and map each cursor row by column name, and deletes compile one
 * statement with a placeholder per id. Set and list fields are stored as strings through the two
 * converters, and every write runs inside withTransaction.
 */
package app.data.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryTrackAudioEntity
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryTrackTextEntity
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryTrackVideoEntity
import app.story.model.StoryTracks
import di.providers.StringListConverter
import di.providers.StringSetConverter
import java.util.concurrent.Callable

/** Room-style implementation of StoryTracksDao over the three story track tables. */
class StoryTracksDaoImpl(private val db: RoomDatabase) : StoryTracksDao {
    private val sets = StringSetConverter()
    private val lists = StringListConverter()

    /**
     * EntityInsertionAdapter.insert binds each entity with this lambda, run with the statement as
     * receiver, and executes the statement once per entity.
     */
    private fun <T> adapter(sql: String, bind: SupportSQLiteStatement.(T) -> Unit) = object : EntityInsertionAdapter<T>(db) {
        override fun createQuery() = sql
        override fun bind(statement: SupportSQLiteStatement, entity: T) = statement.bind(entity)
    }

    /**
     * Placeholders are 1-based and follow the column list. common fills positions 1 to 6, so
     * type-specific columns start at 7, and a change to either list must move the indices.
     */
    private val audio = adapter<StoryTrackAudioEntity>("INSERT OR REPLACE INTO `story_audio_tracks` (`id`,`parentId`,`title`,`image`,`imageAuthor`,`authorIds`,`duration`,`fileSizeValue`,`fileSizeUnit`,`isListened`,`subscriptionLevels`) VALUES (?,?,?,?,?,?,?,?,?,?,?)") {
        common(it.id, it.parentId, it.title, it.image, it.imageAuthor, it.authorIds)
        // The float file size is widened to double for binding and read back with getFloat.
        bindLong(7, it.duration); bindDouble(8, it.fileSizeValue.toDouble()); bindString(9, it.fileSizeUnit)
        // Booleans are stored as 1 or 0; b reads any nonzero value as true.
        bindLong(10, if (it.isListened) 1 else 0); bindString(11, lists.encode(it.subscriptionLevels))
    }
    private val video = adapter<StoryTrackVideoEntity>("INSERT OR REPLACE INTO `story_video_tracks` (`id`,`parentId`,`title`,`image`,`imageAuthor`,`authorIds`,`duration`,`link`) VALUES (?,?,?,?,?,?,?,?)") {
        common(it.id, it.parentId, it.title, it.image, it.imageAuthor, it.authorIds)
        bindLong(7, it.duration); bindString(8, it.link)
    }
    private val text = adapter<StoryTrackTextEntity>("INSERT OR REPLACE INTO `story_text_tracks` (`id`,`parentId`,`title`,`image`,`imageAuthor`,`authorIds`,`textPreview`,`textFull`,`estimatedTimeReading`,`sourceLink`,`isRead`) VALUES (?,?,?,?,?,?,?,?,?,?,?)") {
        common(it.id, it.parentId, it.title, it.image, it.imageAuthor, it.authorIds)
        // textFull and sourceLink may be null, so opt binds NULL for them and n reads them back.
        bindString(7, it.textPreview); opt(8, it.textFull); bindLong(9, it.estimatedTimeReading)
        opt(10, it.sourceLink); bindLong(11, if (it.isRead) 1 else 0)
    }

    private fun SupportSQLiteStatement.opt(index: Int, value: String?) = if (value == null) bindNull(index) else bindString(index, value)

    /**
     * Binds the six columns that all three INSERTs list first, in the same order.
     */
    private fun SupportSQLiteStatement.common(id: String, parentId: String, title: String, image: String, imageAuthor: String?, authorIds: Set<String>) {
        bindString(1, id); bindString(2, parentId); bindString(3, title); bindString(4, image)
        opt(5, imageAuthor); bindString(6, sets.encode(authorIds))
    }

    /**
     * s and l read a column's value as it is, while n checks isNull first; all four throw
     * IllegalArgumentException when the column name is absent.
     */
    private fun Cursor.s(name: String): String = getString(getColumnIndexOrThrow(name))
    private fun Cursor.n(name: String): String? = getColumnIndexOrThrow(name).let { if (isNull(it)) null else getString(it) }
    private fun Cursor.l(name: String): Long = getLong(getColumnIndexOrThrow(name))
    private fun Cursor.b(name: String): Boolean = getInt(getColumnIndexOrThrow(name)) != 0

    /**
     * Runs off the caller's thread through CoroutinesRoom, without a transaction or cancellation
     * signal. It binds args into the query and closes the cursor once every row is mapped.
     */
    private suspend fun <T> read(sql: String, args: Array<out Any?>, row: Cursor.() -> T): List<T> =
        CoroutinesRoom.execute(db, false, null, Callable {
            db.query(SimpleSQLiteQuery(sql, args)).use { c -> buildList { while (c.moveToNext()) add(c.row()) } }
        })

    /**
     * A list commits as a whole, so a failure on any entity rolls back the rows already inserted.
     */
    private suspend fun <T> insert(adapter: EntityInsertionAdapter<T>, tracks: List<T>) = db.withTransaction { adapter.insert(tracks) }

    private suspend fun delete(table: String, ids: List<String>) = db.withTransaction {
        // One placeholder per id, bound from index 1: ids a and b give id in (?,?), with a at 1
        // and b at 2. The table name is spliced into the SQL, and the callers here pass fixed
        // table names.
        db.compileStatement("DELETE FROM $table WHERE id in (${ids.joinToString(",") { "?" }})").apply {
            ids.forEachIndexed { i, id -> bindString(i + 1, id) }
        }.executeUpdateDelete()
        // Discards the changed-row count so the method returns Unit.
        Unit
    }

    /**
     * Columns are looked up by name, so the column order of SELECT * does not matter.
     */
    private fun Cursor.audio() = StoryTrackAudioEntity(s("id"), s("parentId"), s("title"), s("image"), n("imageAuthor"),
        sets.decode(s("authorIds")), l("duration"), getFloat(getColumnIndexOrThrow("fileSizeValue")), s("fileSizeUnit"),
        b("isListened"), lists.decode(s("subscriptionLevels")))

    private fun Cursor.video() = StoryTrackVideoEntity(s("id"), s("parentId"), s("title"), s("image"), n("imageAuthor"),
        sets.decode(s("authorIds")), l("duration"), s("link"))

    private fun Cursor.text() = StoryTrackTextEntity(s("id"), s("parentId"), s("title"), s("image"), n("imageAuthor"),
        sets.decode(s("authorIds")), s("textPreview"), n("textFull"), l("estimatedTimeReading"), n("sourceLink"), b("isRead"))

    /**
     * Wraps the interface's default implementation so that everything it writes commits or rolls
     * back together.
     */
    override suspend fun insertStoryTracks(storyTracks: StoryTracks) = db.withTransaction { super.insertStoryTracks(storyTracks) }

    override suspend fun insertVideoTracks(tracks: List<StoryTrackVideoEntity>) = insert(video, tracks)
    override suspend fun getAllVideoTracks() = read("SELECT * FROM story_video_tracks", emptyArray()) { video() }
    override suspend fun deleteVideoTracksByIds(ids: List<String>) = delete("story_video_tracks", ids)
    override suspend fun getVideoTracksByStoryId(storyId: String) = read("SELECT * FROM story_video_tracks WHERE parentId = ?", arrayOf(storyId)) { video() }

    override suspend fun insertAudioTracks(tracks: List<StoryTrackAudioEntity>) = insert(audio, tracks)
    override suspend fun getAllAudioTracks() = read("SELECT * FROM story_audio_tracks", emptyArray()) { audio() }
    override suspend fun deleteAudioTracksByIds(ids: List<String>) = delete("story_audio_tracks", ids)
    override suspend fun getAudioTracksByStoryId(storyId: String) = read("SELECT * FROM story_audio_tracks WHERE parentId = ?", arrayOf(storyId)) { audio() }

    override suspend fun insertTextTracks(tracks: List<StoryTrackTextEntity>) = insert(text, tracks)
    override suspend fun getAllTextTracks() = read("SELECT * FROM story_text_tracks", emptyArray()) { text() }
    override suspend fun deleteTextTracksByIds(ids: List<String>) = delete("story_text_tracks", ids)
    override suspend fun getTextTracksByStoryId(storyId: String) = read("SELECT * FROM story_text_tracks WHERE parentId = ?", arrayOf(storyId)) { text() }
}
