/*
 * Builds the settings feature over a database chain and BackendStub, then reads the report topics
 * and the privacy link from its data source set.
 */
package app.settings

import android.app.Application
import api.DatabaseDriverFactory
import api.DatabaseHolderFactory
import api.DatabaseProviderFactory
import app.feature3.FeatureApis
import app.network.testNetwork
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stub.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsApiTest {

    @Test
    fun `the settings feature loads report topics and links from the backend`() = runBlocking {
        val stub = BackendStub().start()
        val context = RuntimeEnvironment.getApplication()
        // The driver factory gets a lambda that supplies the application context.
        val database = DatabaseProviderFactory.create(DatabaseHolderFactory.create(DatabaseDriverFactory.create { context })).get()
        val settings = FeatureApis.createFeature(context, database, testNetwork(stub)).apiHolder.get().dataSourceSet

        // last() collects each flow until it completes and keeps its final emission, so both flows
        // must end before the test can go on.
        assertEquals(listOf("Wrong content", "Audio problem", "Other"), settings.states.last().content!!.report.topics.map { it.name })
        assertEquals("https://legal.example/privacy", settings.details.last().content!!.privacyUrl)
        stub.stop()
    }
}
