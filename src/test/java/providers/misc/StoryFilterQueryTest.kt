/*
 * Fills a Robolectric-backed content database with three stories and one collection. Each request
 * is turned into raw SQL by SqlQueryBuilder and run through the story DAO, and the returned ids
 * are compared in order. The unfiltered result s3, s2, s1 follows the descending dates 3, 2, 1
 * given to the stories. The filtered cases keep that order and check authors, favorites,
 * subscription levels, title search, paging and collections.
 */
package providers.misc

import android.app.Application
import app.content.di2.ContentDatabaseModule
import app.fenrania.mobile.feature.content_data.data.database.entities.ContentCollectionEntity
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryEntity
import app.story.model.FilterOption
import app.story.model.StoryFilterRequest
import di.providers.AuthorMetaConverter
import di.providers.Renderer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoryFilterQueryTest {

    /**
     * Passes fixed values for every StoryEntity argument these tests don't vary; date fills
     * several positions with the same number.
     */
    private fun story(id: String, title: String, date: Long, authors: List<String>, favorite: Boolean = false, levels: List<String> = emptyList()) =
        StoryEntity(id, id, "", date, date, favorite, null, listOf("en"), authors, emptyList(), title, levels, 0, 0, null, date)

    @Test
    fun `stories in the content database are read back through the filter rules`() = runBlocking {
        val json = Json { ignoreUnknownKeys = true }
        // The converters share one Json instance that ignores unknown keys.
        val db = ContentDatabaseModule.createContentDatabase(RuntimeEnvironment.getApplication(), AuthorMetaConverter(json), Renderer(json))
        val dao = db.storyDao()
        dao.insertAll(listOf(
            story("s1", "Night train", 1, listOf("a1")),
            story("s2", "Morning sea", 2, listOf("a2"), favorite = true),
            story("s3", "Night owl", 3, listOf("a1", "a2"), levels = listOf("premium")),
        ))
        // Collection c1 lists s1 and s2 only.
        db.contentCollectionDao().insertCollections(listOf(
            ContentCollectionEntity("c1", "c1", "Night", "", 0, 0, 0, false, setOf("EN"), 2, "", emptyList(), 0, 0, listOf("s1", "s2"), null, 0)
        ))
        val sql = SqlQueryBuilder()
        // Turns a request into SQL, runs it and keeps each row's id, in row order.
        suspend fun ids(request: StoryFilterRequest) = dao.queryRaw(sql.buildStoriesQuery(request)).map { it.id }

        assertEquals(listOf("s3", "s2", "s1"), ids(StoryFilterRequest()))
        // Author a1 is on s1 and s3; s3 also has a2, so a story matches when any of its authors is
        // listed.
        assertEquals(listOf("s3", "s1"), ids(StoryFilterRequest(authors = setOf("a1"))))
        assertEquals(listOf("s2"), ids(StoryFilterRequest(types = setOf(FilterOption.FAVORITE))))
        // Only s3 carries the premium level.
        assertEquals(listOf("s3"), ids(StoryFilterRequest(types = setOf(FilterOption.PREMIUM_CONTENT_ONLY))))
        // The search must match "Night train" and "Night owl" even though the query is lowercase.
        assertEquals(listOf("s3", "s1"), ids(StoryFilterRequest(searchQuery = "night")))
        // Offset 1 skips s3 and count 1 keeps only the next story in date order, s2.
        assertEquals(listOf("s2"), ids(StoryFilterRequest(count = 1, offset = 1)))
        // Collection c1 gives s1 and s2, still newest first.
        assertEquals(listOf("s2", "s1"), ids(StoryFilterRequest(contentCollections = setOf("c1"))))
        db.close()
    }
}
