/*
 * Checks that a FeedInteractor, built from the repositories of a Dagger content data component,
 * reports the collections and stories served by a started BackendStub. The component is created
 * from the Robolectric application, an identity component, a network aimed at the stub and an
 * online tracker. The test then waits for the first emission of each flow that carries either
 * content or an error. It expects collections k1 and k2 in that order, and exactly stories s2 and
 * s3 for an id filter.
 */
package app.content.di

import app.network.onlineTracker
import android.app.Application
import app.content.di2.DaggerContentDataComponent
import app.network.testNetwork
import app.story.model.StoryFilterRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stub.backend.BackendStub
import user.identity.IdentityComponents

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedInteractorTest {
    @Test
    fun `the feed lists the collections and plays a collection's stories by id`() = runBlocking {
        val stub = BackendStub().start()
        val context = RuntimeEnvironment.getApplication()
        val online = onlineTracker()
        val c = DaggerContentDataComponent.factory()
            .create(context, IdentityComponents.factory().create(context), testNetwork(stub), online)
        val feed = FeedInteractor(c.contentItemRepository, c.contentSeriesRepository, c.collectionRepository, c.storyRepository, c.contentDetailSource)

        // The wait also ends on an error, so a failed load makes `content!!` below throw instead
        // of the test hanging.
        val collections = feed.observeCollections().first { it.content != null || it.error != null }
        val stories = feed.observeStories(StoryFilterRequest(ids = setOf("s2", "s3"))).first { it.content != null || it.error != null }
        // The stub is stopped once both values are in hand and before the assertions, so a failed
        // assertion does not leave it running.
        stub.stop()
        assertEquals(listOf("k1", "k2"), collections.content!!.map { it.id })
        // Story ids are compared as a set, so the order the repository returns them in does not
        // matter.
        assertEquals(setOf("s2", "s3"), stories.content!!.map { it.id }.toSet())
    }
}
