/*
 * Checks that stories fetched from BackendStub are cached in the content database and then read
 * back, filtered, once the backend is gone. The content component is built from the context, the
 * identity components, the stub network and an online tracker.
 */
package app.content.authors

import app.network.onlineTracker
import android.app.Application
import app.content.di2.DaggerContentDataComponent
import app.network.testNetwork
import app.story.model.StoryFilterRequest
import data.RefreshStrategy
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stub.backend.BackendStub
import user.identity.IdentityComponents

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoryRepositoryTest {

    @Test
    fun `stories from the backend are cached in the content database and read back with a filter`() = runBlocking {
        val stub = BackendStub().start()
        val context = RuntimeEnvironment.getApplication()
        val online = onlineTracker()
        // The component gets the identity API built on the same context, plus the stub network and
        // the online tracker.
        val content = DaggerContentDataComponent.factory()
            .create(context, IdentityComponents.factory().create(context), testNetwork(stub), online)
        val stories = content.storyRepository

        // Filtering on author a1 returns s1 and s4, and s1 lists a1 as its only author.
        val fetched = stories.getStoriesFor(StoryFilterRequest(authors = setOf("a1")))
        assertEquals(setOf("s1", "s4"), fetched.map { it.id }.toSet())
        assertEquals(listOf("a1"), fetched.first { it.id == "s1" }.authors.map { it.id })
        stub.stop()

        // ForceRefresh still asks the stopped backend, so the last emission holds the cached
        // stories for author a3, which is only s4, together with an error.
        val offline = stories.observeStoriesList(StoryFilterRequest(authors = setOf("a3")), RefreshStrategy.ForceRefresh).last()
        assertEquals(listOf("s4"), offline.content!!.map { it.id })
        assertNotNull(offline.error)
    }
}
