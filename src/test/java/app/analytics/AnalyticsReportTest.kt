/*
 * Checks that content calls send analytics to the backend. An analytics feature is built on the
 * BackendStub network, a collection fetch for one story is made, and the single event the stub
 * received must name the player source, a start event and that story.
 */
package app.analytics

import android.app.Application
import app.network.testNetwork
import featureapi.FeatureAccess
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsReportTest {
    /**
     * A new stub is started for each test instance and stopped after each test.
     */
    private val stub = BackendStub().start()

    @After
    fun stop() = stub.stop()

    @Test
    fun playerStartReachesTheBackend() = runBlocking {
        val analytics = FeatureAccess.getApi(FeatureAccess.holderOf(FeatureAccess.createFeature(testNetwork(stub))))
        analytics.contentApi().fetchCollections("story-1")
        val event = stub.analytics.single()
        // The event fields source, event_type and content_id are read as JSON primitives and
        // compared in that order.
        assertEquals(listOf("player", "start", "story-1"), listOf("source", "event_type", "content_id").map { event[it]!!.jsonPrimitive.content })
    }
}
