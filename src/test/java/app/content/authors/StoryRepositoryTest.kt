package app.content.authors

import android.app.Application
import app.content.api.ContentService
import app.content.di2.ContentDataModule
import app.content.di2.ContentDatabaseModule
import app.content.mappers.StoriesMapper
import app.json.JsonCodec
import app.network.testNetwork
import app.story.model.StoryFilterRequest
import connectivity.ConnectivityRepository
import data.RefreshStrategy
import di.providers.AuthorMetaConverter
import di.providers.Renderer
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import providers.misc.SqlQueryBuilder
import stub.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoryRepositoryTest {

    @Test
    fun `stories from the backend are cached in the content database and read back with a filter`() = runBlocking {
        val stub = BackendStub().start()
        val service = testNetwork(stub).getRetrofit().create(ContentService::class.java)
        val context = RuntimeEnvironment.getApplication()
        val module = ContentDataModule()
        val storage = module.providePreferenceStore(context, JsonCodec())
        val json = Json { ignoreUnknownKeys = true }
        val db = ContentDatabaseModule.createContentDatabase(context, AuthorMetaConverter(json), Renderer(json))
        val sql = SqlQueryBuilder()
        val mapper = StoriesMapper(
            AuthorsRepository(storage, service, db.authorDao(), sql),
            CategoryRepository(storage, service, db.categoryDao(), sql),
        )
        val online = object : ConnectivityRepository {
            override fun getState() = ConnectivityRepository.State(hasWifi = true, hasCellular = false)
        }
        val repository = StoryRepository(service, db.storyDao(), mapper, sql, storage, module.provideMemoryCache(), db.downloadStateDao(), online)

        val fetched = repository.getStoriesSync(StoryFilterRequest(authors = setOf("a1")))
        assertEquals(setOf("s1", "s4"), fetched.map { it.id }.toSet())
        assertEquals(listOf("a1"), fetched.first { it.id == "s1" }.authors.map { it.id })
        stub.stop()

        val offline = repository.getStoriesFlow(StoryFilterRequest(authors = setOf("a3")), RefreshStrategy.ForceRefresh).last()
        assertEquals(listOf("s4"), offline.content!!.map { it.id })
        assertNotNull(offline.error)
        db.close()
    }
}
